/*
 * Post-processes a CcewForm parsed from the server. It stamps the user name on the form and its
 * sections, lets each section build its derived state, and saves the status and customer through
 * the shared database. The single entry point walks the sections in a fixed order and skips any
 * that are null.
 */
package com.elnotor.formbay.models.ccew

import app.database.FormDatabase

class CCEWResponse {
    companion object {
        /**
         * Returns null only when ccewData is null. Otherwise it changes the given form in place
         * and returns that same object.
         */
        fun parseCcewResponse(ccewData: CcewForm?, dbAdapter: FormDatabase, userName: String?): CcewForm? {
            if (ccewData != null) {
                ccewData.userName = userName

                // Special Conditions
                ccewData.specialConditions?.loadSpecialConditions(null)

                // Test Report
                ccewData.testReport?.loadTestReports(null)

                // Status
                ccewData.status?.let { status ->
                    status.ccewId = ccewData.ccewFormId
                    // The form id, type and user are copied onto status before save, so the stored
                    // row refers to this form.
                    status.formType = ccewData.formType
                    status.userName = ccewData.userName
                    // Locking on the adapter keeps concurrent parses from writing through it at
                    // once.
                    synchronized(dbAdapter) {
                        status.save(dbAdapter.db)
                    }
                }

                // Sections
                ccewData.electrician?.saveDetails()
                ccewData.customers?.let { customer ->
                    customer.userName = ccewData.userName

                    val owner = customer.owner
                    val company = customer.company
                    // Owner wins over company. When both are present, only the owner fields are
                    // copied, and the company branch sets no last name.
                    if (owner != null) {
                        customer.firstName =  owner.fname
                        customer.lastName = owner.lname
                        customer.phone = owner.phone
                        customer.email = owner.email
                    } else if (company != null) {
                        customer.firstName = company.name
                        customer.phone = company.phone
                        customer.email = company.email
                    }

                    synchronized(dbAdapter) {
                        customer.saveDetails()
                    }
                }

                ccewData.signature?.let { signature ->
                    signature.userName = ccewData.userName
                    ccewData.signature = signature
                }
                ccewData.equipments?.let { equipments ->
                    equipments.userName = ccewData.userName

                    // Each equipment subsection loads its own state before loadEquipment(null)
                    // runs on the parent.
                    equipments.switchboards?.loadSwitchboards()
                    equipments.circuits?.loadCircuits()
                    equipments.lighting?.loadLighting()
                    equipments.socketOutlets?.loadSocketOutlets()
                    equipments.appliances?.loadAppliances()

                    equipments.loadEquipment(null)
                }

                // Builds fullAddress from the parsed parts once they are all set.
                ccewData.address?.saveAddress()

                return ccewData
            }

            return null
        }
    }
}
