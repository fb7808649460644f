/*
 * Checks CcewFormValidator's date and required-field checks. isDateValid is shared static state,
 * set only when a date is accepted, so the test clears it first.
 */
package ccew.validation

import com.elnotor.formbay.models.ccew.CcewForm
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Fb2CcewFormValidatorTest {
    private fun formTestedOn(date: String?) = CcewForm().apply { dateOfTest?.electricianDateOfTest = date }

    @Test
    fun aMissingOrFutureTestDateIsRefusedAndAPastOneAccepted() {
        CcewFormValidator.isDateValid = false
        assertFalse(CcewFormValidator.isSelectedDateValid(formTestedOn(null)))
        assertFalse(CcewFormValidator.isSelectedDateValid(formTestedOn(" ")))
        // Two days ahead keeps the date in the future whatever the hour, written in the dd/MM/yyyy
        // form the accepted date uses.
        val tomorrow = SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(Date(System.currentTimeMillis() + 2 * 86_400_000L))
        assertFalse(CcewFormValidator.isSelectedDateValid(formTestedOn(tomorrow)))
        assertFalse("a refused date leaves the flag unset", CcewFormValidator.isDateValid)

        assertTrue(CcewFormValidator.isSelectedDateValid(formTestedOn("01/02/2024")))
        assertTrue(CcewFormValidator.isDateValid)
    }

    @Test
    fun requiredFieldsAreMissingOnAnEmptyForm() {
        assertFalse(CcewFormValidator.isRequiredFieldsAvailable(CcewForm()))
    }
}
