/*
 * Checks that FormData.loadData builds sections from a template and saved values, and that
 * updateData refreshes them. FormData comes from getInstance and is shared, so reset runs after
 * each test.
 */
package app.form.model

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsFormDataTest {
    /**
     * ${'$'} puts a literal dollar into the raw string, so field 3's expression names field 1,
     * which the test expects to make 3 a dependant of 1.
     */
    private val template = """{"fields":[
        {"field_id":1,"name":"Owner","type":"string","required":true},
        {"field_id":2,"name":"Notes","type":"string"},
        {"field_id":3,"name":"Copy","type":"string","expression":"${'$'}1"}],
        "roles":[{"sections":[
          {"section_id":7,"title":"Site","items":[{"field_id":1},{"field_id":2}]},
          {"section_id":8,"title":"Totals","items":[{"field_id":3,"hidden":true}]}]}]}"""

    @After
    fun reset() = FormData.reset()

    @Test
    fun loadDataBuildsSectionsFromTheTemplateAndTheSavedValues() {
        val formData = FormData.getInstance(false)
        formData.loadData(template, """[{"field_id":2,"value":"gate code 12"}]""", null, 0)

        val sections = formData.sections.map { it as FormSection }
        assertEquals(listOf("Site", "Totals"), sections.map { it.name })
        assertEquals(listOf(1, 2), sections[0].fields.map { it.get_fieldid() })
        assertEquals("gate code 12", formData.getFieldByFieldId(2)!!.value)
        assertEquals(listOf(3), formData.getFieldByFieldId(1)!!.get_dependentList())
        assertTrue(formData.getFieldByFieldId(3)!!.get_isHidden())
        assertTrue("the required owner is empty", sections[0].hasRequiredEmpty)

        val filled = """[{"field_id":1,"value":"Alex Sample"},{"field_id":2,"value":"gate code 12"}]"""
        formData.updateData(false, filled, null)
        // The section list taken before updateData is checked after it, so the same section
        // objects must change.
        assertFalse(sections[0].hasRequiredEmpty)
    }
}
