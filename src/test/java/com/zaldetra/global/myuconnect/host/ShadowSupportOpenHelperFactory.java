package com.zaldetra.global.myuconnect.host;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in, under Robolectric (the app's host here), for the device's native SQLCipher engine, which the
 * host can't load: the database opens through Robolectric's own SQLite, as a plain file (the passphrase
 * is not applied). Registered in robolectric.properties.
 */
@Implements(SupportOpenHelperFactory.class)
public class ShadowSupportOpenHelperFactory {
    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
