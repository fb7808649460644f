/*
 * Checks FormCompletionChecker.isComplete for form 5 against document sub-types saved to a
 * Robolectric database. There is one type, 10, with sub-type 101 marked sign TRUE and 102 marked
 * FALSE.
 */
package app.photo

import app.database.FormDatabase
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.SubDocumentType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelsFormCompletionTest {

    @Test
    fun aJobIsCompleteOnceEveryRequiredDocumentTypeHasADocument() {
        val database = FormDatabase(RuntimeEnvironment.getApplication())
        database.open(false)
        DocumentType().apply { serverId = 10; name = "Photos" }.save(database.db, true)
        SubDocumentType().apply { serverId = 101; documentTypeServerId = 10; name = "Panels"; sType = "PHOTO"; sign = "TRUE" }
            .save(database.db, true)
        SubDocumentType().apply { serverId = 102; documentTypeServerId = 10; name = "Roof"; sType = "PHOTO"; sign = "FALSE" }
            .save(database.db, true)
        val checker = FormCompletionChecker()

        // No documents exist yet, so sub-type 101 is unmet.
        assertFalse(checker.isComplete(database, 5, "101,102", 0, "alex", null))
        // A document saved under another user name for the same form and sub-type.
        Document().apply { formServerId = 5; docTypeId = 101; userName = "sam" }.saveLocalCapturedDocument(database.db)
        assertFalse("another user's photo does not count", checker.isComplete(database, 5, "101,102", 0, "alex", null))
        Document().apply { formServerId = 5; docTypeId = 101; userName = "alex" }.saveLocalCapturedDocument(database.db)
        // Sub-type 102 still has no document, yet the job counts as complete.
        assertTrue("the optional type may stay empty", checker.isComplete(database, 5, "101,102", 0, "alex", null))
        database.close()
    }
}
