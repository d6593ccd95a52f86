// Stand-in for the Bonree APM agent's user tagging (com.bonree.agent.android.harvest), which no registry
// serves. Keeps the member id; sends nothing.
package com.bonree.agent.android.harvest;

public class Statistics {

    private static String sMemberId;

    public static void onMemberId(String memberId) {
        sMemberId = memberId;
    }
}
