package app.photo;

import com.elnotor.formbay.createForm.CreateFormStep2FormType;
import com.elnotor.formbay.createForm.CreateFormStep3PropertyType;
import com.elnotor.formbay.createForm.CreateFormStep4AddressDetails;
import com.elnotor.formbay.createForm.CreateFormStep6PV;
import com.elnotor.formbay.createForm.CreateFormStep6SystemDetailsBattery;
import com.elnotor.formbay.createForm.CreateFormStep6SystemDetailsSWH;
import com.elnotor.formbay.createForm.CreateFormStep7InstallationBattery;
import com.elnotor.formbay.createForm.CreateFormStep7InstallationDetails;
import com.elnotor.formbay.createForm.CreateFormStep7InstallationDetailsSWH;
import com.elnotor.formbay.createForm.CreateFormStep8TechnicianDetails;

/**
 * Static holder for one shared InstallationForm, plus a reset of every create-form step's navigation
 * flags.
 */
public abstract class TempFormHolder {

    /**
     * Clears temporary form state.
     */
    public static void clearTempForm() {
        // Reset navigation flags in all steps
        CreateFormStep2FormType.Companion.setNavigated(false);
        CreateFormStep3PropertyType.Navigator.setNavigated(false);
        CreateFormStep4AddressDetails.Companion.setNavigated(false);

        // Step 6 PV also clears its back-navigation flag, which the other steps do not have here.
        CreateFormStep6PV.Companion companion = CreateFormStep6PV.Companion;
        companion.setNavigated(false);
        companion.setNavigatedBack(false);
        CreateFormStep6SystemDetailsSWH.Companion.setNavigated(false);
        CreateFormStep6SystemDetailsBattery.Companion.setNavigated(false);
        CreateFormStep7InstallationDetails.CreateFormStep7InstallationDetailsCompanion.setNavigated(false);
        CreateFormStep7InstallationDetailsSWH.CreateFormStep7InstallationDetailsSWHCompanion.setNavigated(false);

            CreateFormStep7InstallationBattery.Navigator.setNavigated(false);
            CreateFormStep8TechnicianDetails.Companion.setNavigated(false);

        // Finally, clear the object holding form data
        tempForm = new InstallationForm();
    }

    /**
     * clearTempForm replaces this with a new form rather than nulling it, so later reads see the
     * empty form.
     */
    private static InstallationForm tempForm;

    /**
     * Retrieves the temporary form data model.
     * Creates a new one if it doesn't exist.
     */
    public static InstallationForm getTempForm() {
        // Creates the form on first access, so this never returns null.
        InstallationForm tmp = tempForm;
        if (tmp == null) {
            tmp = new InstallationForm();
            tempForm = tmp;
        }
        return tmp;
    }
}
