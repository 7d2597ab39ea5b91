/*
 * Declares a provider under the authority com.lanneto.account whose schema signature is the fixed
 * name account.db and whose only entity is AccountTable.
 */
package com.lanneto.db.provider.imp;

import com.lanneto.db.provider.BaseContentProvider;
import com.lanneto.db.provider.ContentEntity;
import com.lanneto.db.provider.ProviderAuthority;
import com.lanneto.db.tables.AccountTable;

import java.util.ArrayList;

@ProviderAuthority(authority = "com.lanneto.account")
public class AccountContentProvider extends BaseContentProvider {

    /**
     * Not final, so assigning this field changes what getSchemaSignature returns.
     */
    public static String DATABASE_NAME = "account.db";


    @Override
    public String getSchemaSignature() {
        return DATABASE_NAME;
    }

    @Override
    protected ArrayList<Class<? extends ContentEntity>> declareEntities(ArrayList<Class<? extends ContentEntity>> tables) {
        tables.add(AccountTable.class);

        return tables;
    }
}
