/*
 * Contract for opening accounts: it shows and hides a loading dialog, receives staff grouped by
 * first letter, and is told when opening succeeds.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.model.OpenAccountModel;

import java.util.ArrayList;

public interface IOpenAccount {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void notifyOpenAccountQueryResult(ArrayList<OpenAccountModel> groupLists);

    void notifyOpenAccountResult();
}
