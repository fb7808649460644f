/*
 * Robolectric tests of local storage and parsing: profile verification skip counts, the Keystore
 * string cipher, the database upgrade from version 43, duplicate battery makes and reading a job
 * from JSON. Three of the tests open FormDatabase on the test application's context and act
 * through the model classes. Those three then query the tables directly and close the database at
 * the end. The upgrade test writes an old database file first, so that opening FormDatabase runs
 * the upgrade steps on it.
 */
package com.elnotor.formbay.models

import android.database.sqlite.SQLiteDatabase
import app.database.FormDatabase
import app.photo.KeystoreCipher
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelsLocalStoreTest {

    @Test
    fun identityProofSkipsAreCountedPerUserAgainstTheLimit() {
        val database = FormDatabase(RuntimeEnvironment.getApplication())
        database.open(false)
        val db = database.db
        // Alex gets a limit of 2 and two local skips, and sam is counted once with the
        // three-argument overload, so the assertions below check that one user's counts stay apart
        // from the other's.
        SkipProfileVerification().updateMaxSkipCount(db, "alex", 2)
        SkipProfileVerification().updateSkipCount(db, "alex")
        SkipProfileVerification().updateSkipCount(db, "alex")
        SkipProfileVerification().updateSkipCount(db, "sam", 1)

        val alex = SkipProfileVerification().getProfileVerificationDetail(db, "alex")!!
        // For alex the expected values are a limit of 2, two local skips and no skip from the
        // server.
        assertEquals(listOf(2, 2, 0), listOf(alex.maxSkip, alex.attemptedLocalSkip, alex.attemptedSkipFromServer))
        val sam = SkipProfileVerification().getProfileVerificationDetail(db, "sam")!!
        // For sam the expected values are no limit, one local skip and one skip from the server.
        assertEquals(listOf(0, 1, 1), listOf(sam.maxSkip, sam.attemptedLocalSkip, sam.attemptedSkipFromServer))
        // After two local skips, alex's row is expected to hold 1 in pending_skip_request.
        db.query(SkipProfileVerification.TABLE_NAME, arrayOf("pending_skip_request"), "user_name=?", arrayOf("alex"), null, null, null)
            .use { c -> c.moveToFirst(); assertEquals(1, c.getInt(0)) }
        database.close()
    }

    @Test
    fun theStoredPasswordIsEncryptedAndReadBack() {
        val context = RuntimeEnvironment.getApplication()
        val cipher = KeystoreCipher.instance!!
        // The stored form must differ from the plain text and must decrypt back to it with the
        // same context.
        val stored = cipher.encryptString(context, "s3cret-Pass")!!
        assertNotEquals("s3cret-Pass", stored)
        assertEquals("s3cret-Pass", cipher.decryptString(context, stored))
    }

    @Test
    fun aDatabaseFromVersion43UpgradesToTheCurrentSchema() {
        val context = RuntimeEnvironment.getApplication()
        // the tables the steps from 43 on alter, in a file left at version 43 (in place of the one the app made)
        context.deleteDatabase("formbay.db")
        // mkdirs creates the databases folder first, in case it does not exist on a fresh context.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("formbay.db").apply { parentFile!!.mkdirs() }, null).apply {
            // Each table holds only its key column, which gives the upgrade steps that alter these
            // tables a bare table to work on.
            for (table in listOf("forms", "inst", "user_detail", "documents")) execSQL("CREATE TABLE $table ( _id INTEGER PRIMARY KEY AUTOINCREMENT)")
            // A file at version 43 makes the open below upgrade it from 43 to the current version.
            version = 43
            close()
        }
        val database = FormDatabase(context)
        database.open(false)
        // The query only has to compile: SQLite rejects a SELECT that names an absent column, so
        // the test fails if the upgrade did not add any one of these three app_setting columns.
        database.db.rawQuery("SELECT selfie_lock_time, ccp_array, max_profile_verification_skip_count FROM app_setting", null).close()
        database.close()
    }

    @Test
    fun aSharedBatteryMakeSavedTwiceIsStoredOnce() {
        val database = FormDatabase(RuntimeEnvironment.getApplication())
        database.open(false)
        // The same title and code are saved twice with the same arguments; the count below expects
        // a single row.
        repeat(2) { BatteryMake().apply { setMakeTitle("Tesla"); setMakeCode("Tesla"); setMakeType(1) }.save(database.db, true) }
        database.db.rawQuery("SELECT count(*) FROM Batterymake WHERE Batterymaketitle=?", arrayOf("Tesla"))
            .use { c -> c.moveToFirst(); assertEquals(1, c.getInt(0)) }
        database.close()
    }

    @Test
    fun aJobWithoutEquipmentKeepsItsInstallationAndPvDetails() {
        val json = """{"id": 7, "type": "pv", "installation": {"type": 2, "comment": "Tile roof"}, "pv": {"grid": 1, "nmi": "4102"}}"""
        // The JSON has no equipment key, yet parseResponse must still copy installation.type (2)
        // and comment, and pv.grid (1) and nmi, onto the form's fields.
        val form = FormResponse.parseResponse(Gson().fromJson(json, Form::class.java))!!
        assertEquals(listOf<Any?>(2, "Tile roof", 1, "4102"), listOf(form.installationType, form.comment, form.systemMode, form.pNmi))
    }
}
