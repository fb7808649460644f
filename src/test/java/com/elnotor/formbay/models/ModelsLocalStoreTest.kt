package com.elnotor.formbay.models

import app.database.FormDatabase
import app.photo.KeystoreCipher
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
        SkipProfileVerification().updateMaxSkipCount(db, "alex", 2)
        SkipProfileVerification().updateSkipCount(db, "alex")
        SkipProfileVerification().updateSkipCount(db, "alex")
        SkipProfileVerification().updateSkipCount(db, "sam", 1)

        val alex = SkipProfileVerification().getProfileVerificationDetail(db, "alex")!!
        assertEquals(listOf(2, 2, 0), listOf(alex.maxSkip, alex.attemptedLocalSkip, alex.attemptedSkipFromServer))
        val sam = SkipProfileVerification().getProfileVerificationDetail(db, "sam")!!
        assertEquals(listOf(0, 1, 1), listOf(sam.maxSkip, sam.attemptedLocalSkip, sam.attemptedSkipFromServer))
        db.query(SkipProfileVerification.TABLE_NAME, arrayOf("pending_skip_request"), "user_name=?", arrayOf("alex"), null, null, null)
            .use { c -> c.moveToFirst(); assertEquals(1, c.getInt(0)) }
        database.close()
    }

    @Test
    fun theStoredPasswordIsEncryptedAndReadBack() {
        val context = RuntimeEnvironment.getApplication()
        val cipher = KeystoreCipher.instance!!
        val stored = cipher.encryptString(context, "s3cret-Pass")!!
        assertNotEquals("s3cret-Pass", stored)
        assertEquals("s3cret-Pass", cipher.decryptString(context, stored))
    }
}
