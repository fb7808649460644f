package adapters

/** The names the create-form wizard steps use for these adapters. */
typealias FormTypeAdapter = FormTyeAdapter
typealias InstallTypeAdapter = FormInstallTypeAdapter
