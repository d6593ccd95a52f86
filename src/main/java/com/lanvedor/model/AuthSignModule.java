/*
 * Pairs a cloudKey with an AuthSignBody that the constructor always creates.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AuthSignModule implements Serializable{
    public String cloudKey ; //cloudKey

    public AuthSignBody body;

    public AuthSignModule(){
        body = new AuthSignBody() ;;
    }
}
