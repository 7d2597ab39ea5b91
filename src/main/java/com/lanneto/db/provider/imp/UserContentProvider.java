/*
 * Declares the provider under authority com.lanneto.user, whose schema signature is built from the
 * current AppConfig.userId, so each user id maps to its own name. It registers twelve entity
 * classes and adds nothing to the table handler or schema statement lists, returning each list as
 * it was given.
 */
package com.lanneto.db.provider.imp;

import com.lanneto.util.AppConfig;
import com.lanneto.db.provider.BaseContentProvider;
import com.lanneto.db.provider.ContentEntity;
import com.lanneto.db.provider.ProviderAuthority;
import com.lanneto.db.provider.TableHandler;
import com.lanneto.db.tables.AchievementTable;
import com.lanneto.db.tables.DownloadHistoryTable;
import com.lanneto.db.tables.DraftTable;
import com.lanneto.db.tables.FavoriteLittdeosTable;
import com.lanneto.db.tables.LannetoMessageTable;
import com.lanneto.db.tables.LannetoTimelineTable;
import com.lanneto.db.tables.NewPushTable;
import com.lanneto.db.tables.ProfileCommentTable;
import com.lanneto.db.tables.ProfileLikeTable;
import com.lanneto.db.tables.ProfileTable;
import com.lanneto.db.tables.RecommendFriendTable;
import com.lanneto.db.tables.SearchHistoryTable;

import java.util.ArrayList;

@ProviderAuthority(authority="com.lanneto.user")
public class UserContentProvider extends BaseContentProvider {

    @Override
    public String getSchemaSignature() {
        // The signature is userId followed by ".db". For example, a userId of 1500
        // gives "1500.db", so the signature changes whenever AppConfig.userId changes.
        return new StringBuffer().append(AppConfig.userId).append(".db").toString();
    }
    
    /**
     * Returns the incoming list untouched, so no TableHandler is contributed here.
     */
    @Override
    protected ArrayList<TableHandler> declareTables(ArrayList<TableHandler> tables) {
        return tables;
    }

    /**
     * No statements are appended; any already in the list pass through.
     */
    @Override
    protected ArrayList<String> declareSchemaStatements(ArrayList<String> schemaStatements) {
        return schemaStatements;
    }

    /**
     * Appends the entities in this fixed order and returns the same list instance it received, so
     * anything the caller put in first stays ahead of them.
     */
    @Override
    protected ArrayList<Class<? extends ContentEntity>> declareEntities(ArrayList<Class<? extends ContentEntity>> tables) {
        tables.add(AchievementTable.class);
        tables.add(DownloadHistoryTable.class);
        tables.add(DraftTable.class);
        tables.add(FavoriteLittdeosTable.class);
        tables.add(LannetoMessageTable.class);
        tables.add(LannetoTimelineTable.class);
        tables.add(ProfileCommentTable.class);
        tables.add(ProfileLikeTable.class);
        tables.add(ProfileTable.class);
        tables.add(RecommendFriendTable.class);
        tables.add(SearchHistoryTable.class);
        tables.add(NewPushTable.class);
        return tables;
    }
}
