package ccew.validation

import app.photo.DateFormats
import com.elnotor.formbay.models.ccew.CcewForm
import java.util.Date

/**
 * Checks that a [CcewForm] has its required fields and a test date that is not in the future.
 */
abstract class CcewFormValidator {
    companion object Checks {
        private fun hasDateOfTest(form: CcewForm): Boolean {
           return form.dateOfTest?.isDateOfTestAvailable() == true
        }
        private fun hasEquipment(form: CcewForm): Boolean {
            return form.equipments?.isEquipmentAvailable() == true
        }

        private fun hasMeterNo(form: CcewForm): Boolean {
            return !form.meterNo.isNullOrBlank()
        }
        private fun hasNmi(form: CcewForm): Boolean {
            return !form.nmi.isNullOrBlank()
        }
        /**
         * Off-grid needs no meter or NMI; otherwise either one is enough, and blank strings count
         * as missing.
         */
        private fun hasConnectionDetails(form: CcewForm): Boolean {
            return form.isOffGrid() || hasMeterNo(form) || hasNmi(form)
        }

        private fun hasSignature(form: CcewForm): Boolean {
            return form.signature?.isSignatureAvailable() == true
        }

        private fun hasSpecialConditions(form: CcewForm): Boolean {
            return form.specialConditions?.isSpecialConditionAvailable() == true
        }

        private fun hasTestReport(form: CcewForm): Boolean {
            return form.testReport?.isTestReportAvailable == true
        }

        /**
         * All six checks must pass; evaluation stops at the first one that fails.
         */
        fun isRequiredFieldsAvailable(ccewForm: CcewForm):Boolean{
            return hasConnectionDetails(ccewForm) && hasSpecialConditions(ccewForm) && hasEquipment(ccewForm)
            && hasTestReport(ccewForm) && hasSignature(ccewForm) && hasDateOfTest(ccewForm)
        }

        fun isSelectedDateValid(ccewForm: CcewForm):Boolean{
            val electricianDateOfTest = ccewForm.dateOfTest?.electricianDateOfTest
            // isDateValid is cleared first, so any failed check leaves it false.
            isDateValid = false
            if(electricianDateOfTest.isNullOrBlank()) return false
            val today =  Date()
            val format = DateFormats.GetSimpleDateFormat()
            val dateOfTest = ccewForm.dateOfTest?.electricianDateOfTest?.let { format.parse(it) }
            if(dateOfTest != null) {
                // Only a parsed date after the current moment is rejected.
                if(dateOfTest.after(today)){
                    // A test date in the future is not accepted
                    return false
                }
            }
            // isDateValid becomes true only when every check has passed.
            isDateValid = true
            return true
        }

        /**
         * Lives in the companion object, so one value is shared by every form checked.
         */
        var isDateValid:Boolean = false

    }
}
