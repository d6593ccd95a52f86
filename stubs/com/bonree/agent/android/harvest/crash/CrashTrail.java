// Stand-in for the Bonree APM agent's event trail (com.bonree.agent.android.harvest.crash), which no
// registry serves. The click/item/page hooks the instrumented listeners call do nothing.
package com.bonree.agent.android.harvest.crash;

public class CrashTrail {

    private static final CrashTrail INSTANCE = new CrashTrail();

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public void onClickEventEnter(Object view, Object owner) {
    }

    public void onClickEventEnter(Object dialog, int which, Object owner) {
    }

    public void onItemClickEnter(Object view, int position, Object owner) {
    }

    public void onPageSelectedEnter(int position, Object owner) {
    }
}
