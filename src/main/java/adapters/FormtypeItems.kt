package adapters

/** One choice in the create-form type lists (FormTyeAdapter, FormInstallTypeAdapter). */
class FormtypeItems {
    var optionId: Int = 0
    var formtypeName: String? = null
    var formtypeIcon: Int = 0
    var formtypedetail: String? = null
}
