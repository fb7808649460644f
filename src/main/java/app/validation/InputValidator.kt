/*
 * Checks values typed or picked on input forms (sign-in, password change, customer details,
 * equipment choices, technicians and addresses) before the caller goes on. Every method runs its
 * checks in a fixed order and stops at the first one that fails. It then writes a user-facing
 * message into the shared errorMsg and returns false; true means every check passed. The four
 * nested objects keep no state of their own, all write to the same errorMsg and all use
 * EMAIL_PATTERN for email format. The caller should read errorMsg right after a false result,
 * since any later failing call in any object overwrites it.
 */
package app.validation

import java.util.Locale
import java.util.regex.Pattern

/**
 * Groups the validators; callers reach them as nested objects such as
 * InputValidator.AccountValidator, all sharing the fields declared here.
 */
object InputValidator {

    // Reason for the most recent failed validation, shown to the user by the caller.
    var errorMsg: String? = null

    private val EMAIL_PATTERN = Pattern.compile(
        "[a-zA-Z\\d+._%\\-]{1,256}" + "@"
                + "[a-zA-Z\\d][a-zA-Z\\d\\-]{0,64}" + "(" + "\\." + "[a-zA-Z\\d][a-zA-Z\\d\\-]{0,25}" + ")+"
    )

    /**
     * Checks for sign-in, registration, username and password changes, terms acceptance and phone
     * length.
     */
    object AccountValidator {

        // With skipPassword true, the two entries only need to be equal under Kotlin ==, so two
        // nulls pass while "abc" and "abd" set the mismatch message. With skipPassword false, the
        // message is chosen from which of the two fields hold text.
        fun validationPasswordChangeInput(
            skipPassword: Boolean,
            newPassword: String?,
            confirmPassword: String?
        ): Boolean {
            return if (!skipPassword) {
                // At least one field has text; the inner branches then tell apart which one is
                // missing, or whether both are filled.
                if ((!newPassword.isNullOrBlank()) || (!confirmPassword.isNullOrBlank())) {
                    // Only the confirmation is filled, e.g. newPassword "" and confirmPassword
                    // "secret1", so the user is asked for the new password first.
                    if (newPassword.isNullOrBlank() && !confirmPassword.isNullOrBlank()) {
                        InputValidator.errorMsg = "Please enter your new password"
                        false
                    } else if (!newPassword.isNullOrBlank() && confirmPassword.isNullOrBlank()) {
                        InputValidator.errorMsg = "Please confirm your new password"
                        false
                    } else {
                        InputValidator.errorMsg =
                            "Please use at least 8 characters,a combination of letters and numbers"
                        false
                    }
                } else {
                    // Reached when both fields are null or blank.
                    InputValidator.errorMsg = "Please provide all values"
                    false
                }
            } else {
                if (newPassword == confirmPassword) true
                else {
                    InputValidator.errorMsg =
                        "New password and confirm password should be same"
                    false
                }
            }
        }

        fun validateTermsAndConditions(isAgreed: Boolean): Boolean {
            if (!isAgreed) {
                InputValidator.errorMsg = "Please agree terms and conditions"
                return false
            }
            return true
        }

        // The username check itself is done by the caller; this only turns that result into a
        // message. It picks "enter valid" when some text was typed and "enter username" when the
        // field is null or blank.
        fun validateInstallerUsername(
            isUsernameValidated: Boolean,
            username: String?
        ): Boolean {
            if (!isUsernameValidated) {
                InputValidator.errorMsg =
                    if (!username.isNullOrBlank()) "Please enter valid Username" else "Please enter username"
                return false
            }
            return true
        }

        // Checks run first name, surname, email presence, then email format, so a blank email gets
        // the presence message rather than the format one.
        fun validateRegisterNewUserDetails(
            firstName: String?,
            surname: String?,
            email: String?
        ): Boolean {
            if (firstName.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter first name"
                return false
            }
            if (surname.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter surname"
                return false
            }
            if (email.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter email"
                return false
            }
            // email is non-null here because the blank check above would have returned; toString()
            // gives the same text as a String.
            if (!EMAIL_PATTERN.matcher(email.toString()).matches()) {
                InputValidator.errorMsg = "Please enter a valid email ID"
                return false
            }
            return true
        }

        // Only the length is checked: "041234567" (9 characters) fails, while any string of 10 or
        // more characters passes.
        fun validatePhoneNumber(phone: String): Boolean {
            if (phone.length < 10) {
                InputValidator.errorMsg =
                    "Please enter valid mobile number. \n It must be 10 digit and start with 04."
                return false
            }
            return true
        }


        // The typed current password must equal passwordValue exactly, case included. The order is
        // all-empty, then each field, then new against confirm, then current against
        // passwordValue. For example current "a1", new "b2", confirm "b3" fails on the mismatch
        // before the current password is compared.
        fun validatePasswordDetails(
            passwordValue: String,
            currentPassword: String?,
            newPassword: String?,
            confirmPassword: String?
        ): Boolean {
            // The combined message appears only when all three are null or blank; if any one is
            // filled, control falls through to the per-field checks.
            if (currentPassword.isNullOrBlank() && newPassword.isNullOrBlank() && confirmPassword.isNullOrBlank()) {
                InputValidator.errorMsg = "Please Provide all values"
                return false
            }
            if (currentPassword.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter your current password."
                return false
            }
            if (newPassword.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter new password"
                return false
            }
            if (confirmPassword.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter Confirm password"
                return false
            }
            if (confirmPassword != newPassword) {
                InputValidator.errorMsg = "New password and confirm password must be same"
                return false
            }
            if (currentPassword != passwordValue) {
                InputValidator.errorMsg = "Current password doesn't match.\nPlease re-enter your password"
                return false
            }
            return true
        }

        // Runs the username step first, then the same password branches as
        // validationPasswordChangeInput; a change to those branches in one method needs the same
        // change in the other to keep their messages alike.
        fun validateInstallerUsernameAndPassword(
            isUsernameValidated: Boolean,
            username: String?,
            skipPassword: Boolean,
            newPassword: String?,
            confirmPassword: String?
        ): Boolean {
            if (!isUsernameValidated) {
                InputValidator.errorMsg =
                    if (!username.isNullOrBlank()) "Please enter valid Username" else "Please enter username"
                return false
            }
            return if (!skipPassword) {
                if ((!newPassword.isNullOrBlank()) || (!confirmPassword.isNullOrBlank())) {
                    if (newPassword.isNullOrBlank() && !confirmPassword.isNullOrBlank()) {
                        InputValidator.errorMsg = "Please enter your new password"
                        false
                    } else if (!newPassword.isNullOrBlank() && confirmPassword.isNullOrBlank()) {
                        InputValidator.errorMsg = "Please confirm your new password"
                        false
                    } else {
                        InputValidator.errorMsg =
                            "Please use at least 8 characters,a combination of letters and numbers"
                        false
                    }
                } else {
                    InputValidator.errorMsg = "Please provide all values"
                    false
                }
            } else {
                if (newPassword == confirmPassword) true
                else {
                    InputValidator.errorMsg =
                        "New password and confirm password should be same"
                    false
                }
            }
        }

        // Branches are tried top to bottom, so the first one catches both fields empty and gives
        // one combined message instead of only the username message.
        fun validateLoginInput(username: String?, password: String?): Boolean {
            when {
                username.isNullOrBlank() && password.isNullOrBlank() -> {
                    InputValidator.errorMsg = "Please enter username and password"
                    return false
                }
                username.isNullOrBlank() -> {
                    InputValidator.errorMsg = "Please enter valid username"
                    return false
                }
                password.isNullOrBlank() -> {
                    InputValidator.errorMsg = "Please enter valid password"
                    return false
                }
                else -> return true
            }
        }
    }

    /**
     * Checks for installation type, solar hot water purpose, meter and battery requirements, job
     * edits and the panel, inverter and battery choices.
     */
    object SystemValidator {

        /**
         * Checks run in the order panels, direction, comments. startsWith("0") rejects "0" and
         * also any value with a leading zero such as "05", while "10" passes; direction and
         * comments only need some text.
         */
        fun isInstallationTypeValid(
            panelsPrior: String?,
            direction: String?,
            comments: String?
        ): Boolean {
            if (panelsPrior.isNullOrBlank() || panelsPrior.startsWith("0")) {
                InputValidator.errorMsg =
                    "Please provide information about the number of panels installed prior to this install"
                return false
            }
            if (direction.isNullOrBlank()) {
                InputValidator.errorMsg =
                    "Please provide a direction of the new system installed"
                return false
            }
            if (comments.isNullOrBlank()) {
                InputValidator.errorMsg = "Please provide comments about installation"
                return false
            }
            return true
        }

        fun validateInstallationPurposeSWH(
            installationPurpose: Int?,
            selectedItem: Boolean,
            selectedWPItem: String?,
            selectedBTU: String?,
            _1stPeakDrawTime: String?
        ): Boolean {
            // A null purpose skips the check and passes; only -1 fails, so values such as 0 or 3
            // pass.
            if (installationPurpose != null) {
                if (installationPurpose == -1) {
                    InputValidator.errorMsg =
                        "Please select the purpose of SWH system"
                    return false
                }
            }
            return true
        }


        /**
         * Two separate gates: the meter identifier is needed only when the first flag is set, and
         * brand, model and count only when requires_battery is set. With both flags false it
         * returns true without reading the strings.
         */
        fun validateBatteryAndGrid(
            isBatteryRequiredMeterNuberFor0: Boolean,
            nmi_num: String?,
            requires_battery: Boolean,
            batteryBrand: String,
            batteryModel: String,
            noOfBattery: String
        ): Boolean {
            if (isBatteryRequiredMeterNuberFor0) {
                if (nmi_num.isNullOrBlank()) {
                    InputValidator.errorMsg = "Please enter the National Meter Identifier"
                    return false
                }
            }
            if (requires_battery) {
                // The text "null" in any letter case counts as missing, the same as a blank value.
                if (batteryBrand.isBlank() || batteryBrand.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    InputValidator.errorMsg = "Please select brand for battery"
                    return false
                }
                if (batteryModel.isBlank() || batteryModel.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    InputValidator.errorMsg = "Please select model for battery"
                    return false
                }
                // The count is not parsed: only blank or the exact text "0" fails, so any other
                // non-blank text passes.
                if (noOfBattery.isBlank() || noOfBattery.equals("0", ignoreCase = true)) {
                    InputValidator.errorMsg = "Please enter number of batteries"
                    return false
                }
            }
            return true
        }

        /**
         * Same checks and order as validateResidentialInput, plus the new first and last names,
         * which are checked only when isEditSelected is set and every earlier check passed.
         */
        fun validateJobEditResidentialInput(
            firstName: String?,
            surname: String?,
            mobile: String?,
            email: String?,
            isEditSelected: Boolean,
            newFirstname: String?,
            newLastname: String?
        ): Boolean {
            when {
                firstName.isNullOrBlank() -> {
                    InputValidator.errorMsg = "Please enter first name"
                    return false
                }
                surname.isNullOrBlank() -> {
                    InputValidator.errorMsg = "Please enter surname"
                    return false
                }
                mobile.isNullOrBlank() || mobile.length < 10 -> {
                    InputValidator.errorMsg =
                        "Please enter valid mobile number. \n It must be 10 digit and start with 04"
                    return false
                }
                // A null email becomes the text "null" through toString(), which has no @ and so
                // fails the pattern; no separate blank check is needed to reject it.
                !EMAIL_PATTERN.matcher(email.toString()).matches() -> {
                    InputValidator.errorMsg = "Please enter a valid email ID"
                    return false
                }
                isEditSelected -> {
                    when {
                        newFirstname.isNullOrBlank() -> {
                            InputValidator.errorMsg = "Please enter first name"
                            return false
                        }
                        newLastname.isNullOrBlank() -> {
                            InputValidator.errorMsg = "Please enter Last Name"
                            return false
                        }
                        else -> return true
                    }
                }
                else -> return true
            }
        }

        /**
         * Each selection counts as missing if blank, the text "null", or the "Please Select"
         * placeholder, all case-insensitive. A blank count gets the "enter" message and an exact
         * "0" gets the greater-than-zero message; ratedPower only needs some text.
         */
        fun validateSystemDetailsPanel(
            panelBrand: String,
            panelModel: String,
            noOfPanels: String,
            ratedPower: String
        ): Boolean {
            if (panelBrand.isBlank() || panelBrand.equals(
                    "null",
                    ignoreCase = true
                ) || panelBrand.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select panel"
                return false
            }
            if (panelModel.isBlank() || panelModel.equals(
                    "null",
                    ignoreCase = true
                ) || panelModel.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select model for panel"
                return false
            }
            if (noOfPanels.isBlank()) {
                InputValidator.errorMsg = "Please enter number of panels"
                return false
            }
            if (noOfPanels.equals("0", ignoreCase = true)) {
                InputValidator.errorMsg = "Number of panels should be greater than zero"
                return false
            }
            if (ratedPower.isBlank()) {
                InputValidator.errorMsg = "Rated Power Not Found"
                return false
            }
            return true
        }

        /**
         * Follows the panel pattern in the order brand, series, model, count; the same three
         * values count as missing for each selection.
         */
        fun validateSystemDetailsInverter(
            inverterBrand: String,
            inverterSeries: String,
            inverterModel: String,
            noOfInverter: String
        ): Boolean {
            if (inverterBrand.isBlank() || inverterBrand.equals(
                    "null",
                    ignoreCase = true
                ) || inverterBrand.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select inverter"
                return false
            }
            if (inverterSeries.isBlank() || inverterSeries.equals(
                    "null",
                    ignoreCase = true
                ) || inverterSeries.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select series for inverter"
                return false
            }
            if (inverterModel.isBlank() || inverterModel.equals(
                    "null",
                    ignoreCase = true
                ) || inverterModel.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select model for panel"
                return false
            }
            if (noOfInverter.isBlank()) {
                InputValidator.errorMsg = "Please enter number of inverters"
                return false
            }
            if (noOfInverter.equals("0", ignoreCase = true)) {
                InputValidator.errorMsg = "Number of inverters should be greater than zero"
                return false
            }
            return true
        }

        /**
         * Unlike validateBatteryAndGrid, this also treats "Please Select" as missing and gives a
         * blank count and a "0" count separate messages.
         */
        fun validateSystemDetailsBattery(
            batteryBrand: String,
            batteryModel: String,
            noOfBattery: String
        ): Boolean {
            if (batteryBrand.isBlank() || batteryBrand.equals(
                    "null",
                    ignoreCase = true
                ) || batteryBrand.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select battery brand"
                return false
            }
            if (batteryModel.isBlank() || batteryModel.equals(
                    "null",
                    ignoreCase = true
                ) || batteryModel.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select model for battery"
                return false
            }
            if (noOfBattery.isBlank()) {
                InputValidator.errorMsg = "Please enter number of batteries"
                return false
            }
            if (noOfBattery.equals("0", ignoreCase = true)) {
                InputValidator.errorMsg = "Number of batteries should be greater than zero"
                return false
            }
            return true
        }

    }

    /**
     * Checks for installation type, residential customer details and technician choices.
     */
    object InstallationValidator {

        /**
         * -1 is the value with no type chosen; any other number, 0 included, passes.
         */
        fun validateInstallationDetailsPV(installationType: Int): Boolean {
            if (installationType == -1) {
                InputValidator.errorMsg = "Please, select the type of install"
                return false
            }
            return true
        }

        /**
         * Checks name, surname, mobile length, then email format; a null email is turned into
         * "null" by toString() and fails the pattern.
         */
        fun validateResidentialInput(
            firstName: String?,
            surname: String?,
            mobile: String?,
            email: String?
        ): Boolean {
            when {
                firstName.isNullOrBlank() -> {
                    InputValidator.errorMsg = "Please enter first Name"
                    return false
                }
                surname.isNullOrBlank() -> {
                    InputValidator.errorMsg = "Please enter surname"
                    return false
                }
                // The left side of || smart-casts mobile to non-null, so length is read only for
                // non-null values; e.g. "0412345" (7 characters) fails.
                mobile.isNullOrBlank() || mobile.length < 10 -> {
                    InputValidator.errorMsg =
                        "Please enter valid mobile number. \n It must be 10 digit and start with 04"
                    return false
                }
                !EMAIL_PATTERN.matcher(email.toString()).matches() -> {
                    InputValidator.errorMsg = "Please enter a valid email ID"
                    return false
                }
                else -> return true
            }
        }

        /**
         * Only the "Please Select" placeholder or the text "null", in any case, counts as missing.
         * The names are checked in the order installer, designer, electrician, and the first
         * missing one sets the message.
         */
        fun validateTechnicianDetails(
            installerName: String,
            designerName: String,
            electricianName: String
        ): Boolean {
            if (installerName.equals("Please Select", ignoreCase = true) || installerName.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                InputValidator.errorMsg = "Please select installer"
                return false
            }

            if (designerName.equals("Please Select", ignoreCase = true) || designerName.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                InputValidator.errorMsg = "Please select designer"
                return false
            }

            if (electricianName.equals(
                    "Please Select",
                    ignoreCase = true
                ) || electricianName.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                InputValidator.errorMsg = "Please select electrician"
                return false
            }
            return true
        }
    }

    /**
     * Checks for street addresses, battery and solar hot water selections, and commercial customer
     * details.
     */
    object AddressValidator {

        /**
         * A unit number is needed only when unitType is something other than the placeholder; the
         * street fields, suburb and postcode are always needed.
         */
        fun validateAddressInput(
            unitType: String,
            unitNumber: String?,
            streetNumber: String?,
            streetType: String,
            streetName: String,
            city: String,
            postCode: String
        ): Boolean {
            if (!unitType.equals("Please Select", ignoreCase = true)) {
                if (unitNumber.isNullOrBlank()) {
                    // Locale.ROOT keeps lowercasing independent of the device language; e.g.
                    // unitType "Unit" gives "Please enter unit number".
                    InputValidator.errorMsg = "Please enter ${unitType.lowercase(Locale.ROOT)} number"
                    return false
                }
            }
            if (streetNumber.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter street number"
                return false

            }
            if (streetType.equals("Please Select", ignoreCase = true) || streetType.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                InputValidator.errorMsg = "Please enter street type"
                return false
            }

            // isNullOrBlank also accepts a non-null String and then acts like isBlank.
            if (streetName.isNullOrBlank() || streetName.equals("null", ignoreCase = true)) {
                InputValidator.errorMsg = "Please enter street name"
                return false
            }

            if (city.isNullOrBlank() || city.equals("null", ignoreCase = true)) {
                InputValidator.errorMsg = "Please enter suburb"
                return false
            }

            // Only values shorter than 4 characters fail, e.g. "300"; "3000" passes.
            if (postCode.isNullOrBlank() || postCode.length < 4) {
                InputValidator.errorMsg = "The Postcode field must be exactly 4 characters in length"
                return false
            }
            return true
        }

        /**
         * Same checks as validateSystemDetailsBattery, but a blank count and a "0" count share one
         * message here.
         */
        fun validateSystemDetailsBatteryInput(
            selectedBatteryMake: String,
            selectedBrandModel: String,
            noOfBatteries: String
        ): Boolean {
            if (selectedBatteryMake.isBlank() || selectedBatteryMake.equals(
                    "null",
                    ignoreCase = true
                ) || selectedBatteryMake.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select brand for battery"
                return false
            }
            if (selectedBrandModel.isBlank() || selectedBrandModel.equals(
                    "null",
                    ignoreCase = true
                ) || selectedBrandModel.equals("Please Select", ignoreCase = true)
            ) {
                InputValidator.errorMsg = "Please select model for battery"
                return false
            }
            if (noOfBatteries.isBlank() || noOfBatteries.equals("0", ignoreCase = true)) {
                InputValidator.errorMsg = "Please enter number of batteries"
                return false
            }
            return true
        }

        /**
         * Brand and model count as missing when blank or "null" in any case; size fails when blank
         * or exactly "0".
         */
        fun validateSystemDetailsSWHInput(
            selectedPanelMake: String,
            selectedPanelModel: String,
            totalTankSize: String
        ): Boolean {
            if (selectedPanelMake.isBlank() || selectedPanelMake.equals("null", ignoreCase = true)) {
                InputValidator.errorMsg = "Please select brand for tank"
                return false
            }
            if (selectedPanelModel.isBlank() || selectedPanelModel.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                InputValidator.errorMsg = "Please select model for tank"
                return false
            }
            if (totalTankSize.isBlank() || totalTankSize.equals("0", ignoreCase = true)) {
                InputValidator.errorMsg = "Please enter tank size"
                return false
            }
            return true
        }


        /**
         * The owner placeholder is compared with ==, so it is case-sensitive, unlike the
         * ignoreCase checks elsewhere. ABN needs at least 11 characters and mobile at least 10;
         * email is non-null, so it goes to the matcher without conversion.
         */
        fun validateCommercialInput(
            selectedOwner: String,
            abn: String?,
            signeeName: String?,
            position: String?,
            mobile: String?,
            email: String
        ): Boolean {
            if (selectedOwner == "Please Select") {
                InputValidator.errorMsg = "Enter a owner Type"
                return false
            }
            if (abn.isNullOrBlank() || abn.length < 11) {
                InputValidator.errorMsg = "Please enter valid ABN"
                return false
            }
            if (signeeName.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter the signee name"
                return false
            }
            if (position.isNullOrBlank()) {
                InputValidator.errorMsg = "Please enter the position in company"
                return false
            }
            if (mobile.isNullOrBlank() || mobile.length < 10) {
                InputValidator.errorMsg =
                    "Please enter valid mobile number. \n It must be 10 digit and start with 04"
                return false
            }
            if (!EMAIL_PATTERN.matcher(email).matches()) {
                InputValidator.errorMsg = "Please enter a valid email ID"
                return false
            }
            return true
        }
    }
}
