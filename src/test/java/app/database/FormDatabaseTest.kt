package app.database

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormDatabaseTest {
    @Test
    fun openCreatesTheSchema() {
        val database = FormDatabase(RuntimeEnvironment.getApplication())
        database.open(false)
        val tables = database.getCursor("sqlite_master", arrayOf("name"), "type = ?", arrayOf("table"), null, null, null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        database.close()
        assertTrue(tables.toString(), tables.containsAll(listOf("forms", "documents", "user_table", "form_instances")))
    }
}
