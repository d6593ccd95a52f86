/*
 * Serializable wrapper that holds a list of identity card entries.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.List;

public class IdentityCardInfoListBo implements Serializable {
    public List<IdentityCardInfoBo> identityCardInfoList;
}
