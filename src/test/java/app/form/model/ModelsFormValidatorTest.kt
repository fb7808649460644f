/*
 * Checks FormValidator.validateForm and ConflictResolver.resolveConflcits against one structure in
 * which field 1 is required and field 3 has a source.
 */
package app.form.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsFormValidatorTest {
    private val structure = """{"fields":[
        {"field_id":1,"name":"Owner","type":"string","required":true},
        {"field_id":2,"name":"Notes","type":"string"},
        {"field_id":3,"name":"Meter","type":"string","source":"meter"}],
        "roles":[{"sections":[{"section_id":7,"title":"Site","items":[{"field_id":1},{"field_id":2}]}]}]}"""

    @Test
    fun aFormIsCompleteOnlyOnceItsRequiredFieldHoldsAValue() {
        assertFalse(FormValidator(structure, """[{"field_id":2,"value":"gate code 12"}]""").validateForm())
        // The text "null" counts as no value, as does blank text below.
        assertFalse(FormValidator(structure, """[{"field_id":1,"value":"null"},{"field_id":2,"value":"x"}]""").validateForm())
        assertFalse(FormValidator(structure, """[{"field_id":1,"value":"  "}]""").validateForm())
        assertTrue(FormValidator(structure, """[{"field_id":1,"value":"Alex Sample"}]""").validateForm())
        // With no structure the form fails even with the owner filled.
        assertFalse(FormValidator(null, """[{"field_id":1,"value":"Alex Sample"}]""").validateForm())
    }

    @Test
    fun valuesThatDoNotClashMergeAndTheServerWinsOnSourceFields() {
        val resolver = ConflictResolver()
        // Field 1 differs only in case and a trailing space, so it merges keeping the first list's
        // value. Field 2 exists only in the second list. Field 3 has a source, so the second
        // list's value wins.
        val merged = resolver.resolveConflcits(
            """[{"field_id":1,"value":"Alex"},{"field_id":3,"value":"old meter"}]""",
            """[{"field_id":1,"value":"alex "},{"field_id":2,"value":"new note"},{"field_id":3,"value":"new meter"}]""",
            structure
        )
        assertTrue(merged)
        val values = JSONArray(resolver.resultant).let { a -> (0 until a.length()).associate { a.getJSONObject(it).getInt("field_id") to a.getJSONObject(it).getString("value") } }
        assertEquals(mapOf(1 to "Alex", 2 to "new note", 3 to "new meter"), values)
    }

    @Test
    fun differingValuesOfAnOrdinaryFieldAreAConflict() {
        val resolver = ConflictResolver()
        // A plain field with different values makes the merge fail and leaves resultant null.
        assertFalse(resolver.resolveConflcits("""[{"field_id":2,"value":"mine"}]""", """[{"field_id":2,"value":"theirs"}]""", structure))
        assertNull(resolver.resultant)
    }
}
