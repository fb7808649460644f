package com.elnotor.formbay

import android.annotation.SuppressLint
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.photo.NotificationHelper
import app.photo.TechnicianRules
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.SubDocumentType
import com.elnotor.formbay.utilties.RoundedImageView
import com.elnotor.formbay.utilties.TextStyler

/**
 * Abstract base for screens that list sub document types grouped under header rows. The subclass
 * supplies the groups, the form and the role data that the adapter reads while binding rows.
 */
abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(), View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private var iErrorMessage: String? = null
    private var isCCPRequired: Boolean = false
    private var currentForm: Form? = null
    private var selfieHelper2: NotificationHelper? = null
    private var totalPendingSignature = 0
    private var givenName: String? = null
    private var loadData: Boolean = false
    private var completed = false
    private var ownerId = 0
    private var designerId = 0
    private var givenNext: String? = null
    private var nmiDetailLayout: RelativeLayout? = null
    private var electricianId = 0

    // Document type server ids of the installer, designer and electrician rows; these get the larger icon
    private var alertIds = arrayOf(808181, 808182, 808183)

    companion object

    /**
     * Plain holder for one selectable option: an id, a title and a subtitle.
     */
    protected inner class OptionItem {
        private var optionId = 0

        var optionTitle: String? = null
        var optionSubTitle: String? = null

        fun getOptionId(): Int {
            return this.optionId
        }

        fun setOptionId(optionId: Int) {
            this.optionId = optionId
        }
    }

    /**
     * Any change reported by an observed adapter rebuilds the list through resetAdapter() instead
     * of refreshing rows in place.
     */
    protected inner class AdapterChangeObserver : DataSetObserver() {
        override fun onChanged() {
            resetAdapter()
        }

    }

    /**
     * Flattens mDocumentTypeNew into one list. Each group takes docType.count positions: its first
     * slot is the header and the rest map to subDocumentTypes[slot - 1]. With two groups whose
     * counts are 3 and 4, position 0 is header A, 1..2 are A[0] and A[1], 3 is header B, and 4..6
     * are B[0] to B[2].
     */
    inner class DocumentListAdapter(  private val inflater: LayoutInflater) : BaseAdapter() {
        @SuppressLint("NewApi", "DefaultLocale", "SetTextI18n", "ResourceAsColor")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var pos = position
            // Subtracts each group's count until pos falls inside one group. pos == 0 then means
            // that group's header.
            for (docType in mDocumentTypeNew) {
                if (pos == 0) {

                    var header: View? = convertView
                    if (header == null) {
                        header = inflater.inflate(R.layout.list_header_view, parent, false)
                    }
                    val headerTitle = header?.findViewById<TextView>(android.R.id.title)
                    headerTitle?.setAllCaps(true)
                    val btnEdit = header?.findViewById<Button>(R.id.btn_edit)
                    // Headers here never offer editing, so the edit button is hidden on every
                    // header.
                    btnEdit?.setVisibility(View.GONE)

                    headerTitle?.text = docType.name
                    headerTitle?.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.light_black))
                    btnEdit?.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.light_black))
                   getFormbayApplication().fontHelper.applyFont(headerTitle, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)
                    getFormbayApplication().fontHelper.applyFont(btnEdit, TextStyler.TextSizeType.LARGE, TextStyler.FontType.NORMAL, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)

                    return header
                }

                // A count larger than subDocumentTypes.size + 1 would index past the list below.
                if (pos < docType.count) {

                    var listItem: View
                    listItem = convertView ?: inflater.inflate(R.layout.subdocuments_list_view, parent, false)

                    val subdocumentLext = listItem.findViewById<RelativeLayout>(R.id.subdoc_layout)

                    // Minus one because slot 0 of the group is taken by the header.
                    val subDocType = docType.subDocumentTypes[pos - 1]

                    val parentLayout = listItem.findViewById<RelativeLayout>(R.id.parent_layout)
                    val  listIcon = listItem.findViewById<RoundedImageView>(android.R.id.icon)
                    val  listText1 = listItem.findViewById<TextView>(android.R.id.text1)
                    setViewWidth(listText1)

                    listText1.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.light_black))

       getFormbayApplication().fontHelper.applyFont(listText1, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)


                    val listText2 = listItem.findViewById<TextView>(android.R.id.text2)
                    listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.FieldColor))
                    getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.SMALL, TextStyler.FontType.NORMAL, TextStyler.ColorType.FIELDS_COLOR)

                    val listImageIcon = listItem.findViewById<ImageView>(android.R.id.icon1)
                    val blueCheckMark = listItem.findViewById<ImageView>(android.R.id.icon2)
                    val locImage = listItem.findViewById<ImageView>(R.id.signature_loc)


                    listText1.text = subDocType.name
                    val signerName = listItem.findViewById<TextView>(R.id.name_text)
                   signerName?.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.light_grey))

                    // This is listText1's own LayoutParams object, not a copy. Rules added or
                    // removed through param stay on the view, and a recycled row keeps them. The
                    // cast throws if listText1's parent is not a RelativeLayout.
                    val param: RelativeLayout.LayoutParams = listText1.layoutParams as RelativeLayout.LayoutParams

                    loadCertificateLayout(listItem, subDocType)

                    styleDocumentItem(subDocType, parentLayout, listImageIcon, listText2, locImage, listIcon, listText1)

                    // Ids are matched against documentTypeServerId, not serverId.
                    if(alertIds.contains( subDocType.documentTypeServerId )){
                        setIconSize(listIcon,true)
                    } else {
                        setIconSize(listIcon,false)
                    }

                    // This first pass sets the icon, layout and signer name by row kind. The
                    // documentsCount block that follows sets the status text, colours and arrow,
                    // and overwrites anything set here.
                    when (subDocType.subdocumentType) {

                        // photos
                        1 -> {
                            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                            listText1.layoutParams = param
                            listIcon.setImageResource(R.drawable.job_photo_normal)
                            locImage.setVisibility(View.GONE)
                            // pendingPhotos is overwritten only when it already holds a value. A
                            // null stays null.
                            if (form?.pendingPhotos != null) {
                                form?.pendingPhotos = subDocType.documentsCount
                            }
                            signerName.text = ""
                            if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                            } else {
                                // Only serverId 333 gets a two-line title, and its documentsCount
                                // is kept in calculateCCPCountForSignatureCaptured.
                                if (subDocType.serverId == 333) {
                                    listText1.minLines = 2
                                    listText1.maxLines = 2
                                    calculateCCPCountForSignatureCaptured = subDocType.documentsCount
                                } else {
                                    listText1.minLines = 1
                                    listText1.maxLines = 1
                                }
                                if (selfieArray.contains(subDocType.serverId)) {
                                    listIcon.setImageResource(R.drawable.job_checkin_normal)
                                }

                            }
                            applyFontToView(listIcon, subDocType)
                        }
                        // signatures
                        2 -> {
                            if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                                signerName.text = designerName ?: ""
                            } else {
                                when {
                                    isHomeOwner(subDocType.serverId) -> {
                                        signerName.text = ownerName
                                        bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    }
                                    isInstaller(subDocType.serverId) -> {
                                        // userDetail() must be non-null here, or the !! throws.
                                        signerName.text = userDetail()!!.firstName + " " + userDetail()!!.lastName
                                        // The check further down in the empty-signature branch
                                        // reads this field. It holds the value from the last time
                                        // this row was bound.
                                        installerSignatureCount = subDocType.documentsCount
                                        locImage.setVisibility(View.GONE)
                                    }
                                    instTypeIsDesigner() -> {
                                        signerName.text = designerName ?: ""
                                    }
                                    subDocType.serverId == 1000 -> {
                                        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                                        // The designer-capture check in the empty-signature branch
                                        // reads this field.
                                        designerSignatureCount = subDocType.documentsCount
                                        listText1.layoutParams = param
                                        signerName.text = ""
                                    }
                                }
                                // pendingFb1Sign is overwritten only when it already holds a
                                // value.
                                if (form?.pendingFb1Sign != null) {
                                    form?.pendingFb1Sign = subDocType.documentsCount
                                }
                            }
                            // This clears the centering on listText1 for every signature row,
                            // including any centering added just above.
                            param.removeRule(RelativeLayout.CENTER_VERTICAL)
                            listText1.minLines = 1
                            listText1.maxLines = 1
                            listIcon.setImageResource(R.drawable.job_signature_normal)
                        }
                        // documents
                        5 -> {
                            locImage.setVisibility(View.GONE)
                            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                            listIcon.setImageResource(R.drawable.job_document_normal)
                            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                            listText1.layoutParams = param
                            signerName.text = ""
                            applyFontToView(listIcon, subDocType)
                        }
                        6 -> {
                            // Type 6 rows are hidden when their serverId is in the CCP set and
                            // isCCewEnabled() is true.
                            if (isCCPArray(subDocType.serverId) && isCCewEnabled()) {
                                subdocumentLext.setVisibility(View.GONE)
                            } else {
                                subdocumentLext.setVisibility(View.VISIBLE)
                            }
                            if (isTemporaryLocked(subDocType)) {
                                listText2.setText(getString(R.string.lbl_condition))
                                locImage.setVisibility(View.VISIBLE)
                                listImageIcon.setVisibility(View.GONE)
                                parentLayout.setBackgroundResource(R.color.yellow)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                            } else {
                                resetDocumentRow(param, listText1, signerName!!, listIcon, listText2, locImage, listImageIcon)
                            }
                        }
                        7 -> loadCertificateLayout(listItem, subDocType)
                        // installer row
                        808181 -> {
                            // A restricted technician's status text replaces the subtitle and is
                            // shown in red.
                            if (TechnicianRules().isRestrictedTechnician(installerOrerStatus)) {
                                listText2.text = installerOrerStatus
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                            } else {
                                listText2.text = ""
                            }
                            bindDocumentTitle(param, listText1, parentLayout, listIcon, locImage, installerName, installerPic)
                            // The role label combines shared ids. If iid == did == eid the label
                            // is inst_role_3. If only iid == did it is inst_role_Both. If iid ==
                            // eid it is inst_role_Installer_electrician. Otherwise it is the plain
                            // installer label.
                            if (iid == did) {
                                signerName.text = getString(R.string.inst_role_Both)
                                if (did == eid) {
                                    signerName.text = getString(R.string.inst_role_3)
                                }
                            } else if (iid == eid) {
                                signerName.text = getString(R.string.inst_role_Installer_electrician)
                            } else {
                                signerName.text = getString(R.string.installer)
                            }
                        }
                        // designer row
                        808182 -> {
                            if (instTypeIsDesigner()) {
                                listImageIcon.setVisibility(View.GONE)
                                subdocumentLext.setBackgroundResource(R.color.white)
                            }
                            if (TechnicianRules().isRestrictedTechnician(designerOrerStatus)) {
                                listText2.text = designerOrerStatus
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                            } else {
                                listText2.text = ""
                            }
                            bindDocumentTitle(param, listText1, parentLayout, listIcon, locImage, designerName, designerPic)
                            if (did == eid) {
                                signerName.text = getString(R.string.inst_role_Designer_electrician)
                            } else {
                                signerName.text = getString(R.string.designer)
                            }
                        }
                        // electrician row
                        808183 -> {
                            if (instTypeIsDesigner()) {
                                listImageIcon.setVisibility(View.GONE)
                                subdocumentLext.setBackgroundResource(R.color.white)
                            }
                            if (TechnicianRules().isRestrictedTechnician(electricianOrerStatus)) {
                                listText2.text = electricianOrerStatus
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                            } else {
                                listText2.text = ""
                            }
                            bindDocumentTitle(param, listText1, parentLayout, listIcon, locImage, electricianName, electricianPic)
                            // When eid == did, the designer row already reads
                            // designer-electrician, so the electrician label is hidden.
                            if (eid != did) {
                                signerName.text = getString(R.string.electrician)
                            } else {
                                signerName?.visibility = View.GONE
                            }
                        }
                    }

                    // This branch covers empty rows. Serial rows (type 3) skip it even when empty
                    // and are handled by their own branch below.
                    if (subDocType.documentsCount == 0 && subDocType.subdocumentType != 3) {


                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (subDocType.subdocumentType == 6 && isAnyLockFlagSet()) {
                            listText2.setText("")
                            locImage.visibility = View.GONE
                        } else if (subDocType.subdocumentType == 2) {
                            if (isTemporaryLocked(subDocType)) {
                                listText2.setText(getString(R.string.lbl_condition))
                                locImage.setVisibility(View.VISIBLE)
                                listImageIcon.setVisibility(View.GONE)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                            } else {
                                // "awaiting" is set after bindDocumentStatus so that it replaces
                                // whatever text that call set.
                                if (isSignRequestValid() && isHomeOwner(subDocType.serverId)) {

                                    bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    listText2.text = getString(R.string.awaiting)

                                } else if (installerSignatureCount == 0 && isHomeOwner( subDocType.serverId)) {
                                    bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    subdocumentLext.setBackgroundResource(R.color.white)
                                } else if (designerSignatureCount == 0 && instTypeIsDesigner()) {
                                    bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    listText2.visibility = View.VISIBLE
                                    subdocumentLext.setBackgroundResource(R.color.white)
                                } else {
                                    listText2.visibility = View.VISIBLE
                                    listText2.setText(getString(R.string.lbl_required))
                                    listImageIcon.visibility = View.VISIBLE
                                }
                                // These steps run after whichever case above applied. The yellow
                                // background, the ripple and the arrow apply to every empty
                                // signature row that is not temporarily locked.
                                parentLayout.setBackgroundResource(R.color.yellow)
                                subdocumentLext.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                                listImageIcon.setImageResource(R.drawable.form_detail_arrow)
                                applyFontToView(listIcon, subDocType)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                            }

                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                        } else if (subDocType.isOptional) {


                            // An optional row shows the condition label only when its locking
                            // document is incomplete and a condition is unmet. Otherwise its
                            // status is blank.
                            if (isLockingDocumentIncomplete(subDocType.lockedId) && hasUnmetCondition(subDocType)) {
                                listText2.setText(getString(R.string.lbl_condition))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                locImage.setVisibility(View.VISIBLE)
                                listImageIcon.setVisibility(View.GONE)
                            } else {
                                listText2.setText("")
                                locImage.setVisibility(View.GONE)
                                listImageIcon.setVisibility(View.VISIBLE)
                            }
                            // Designers never see the arrow on optional rows.
                            if (instTypeIsDesigner())
                                listImageIcon.setVisibility(View.GONE)

                            applyFontToView(listIcon, subDocType)

                        } else {
                            if (instTypeIsDesigner()) {
                                listText2.setText("")
                            } else {
                                listText2.setText(getString(R.string.lbl_required))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                            }
                        }
                        // This runs for every empty row, including ones that already had the font
                        // applied above.
                        applyFontToView(listIcon, subDocType)
                    } else if (subDocType.subdocumentType == 3) {
                        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                        listText1.layoutParams = param
                        listText1.minLines = 1
                        listText1.maxLines = 1
                        listIcon.setImageResource(R.drawable.job_serial_normal)
                        signerName.text = ""
                        subdocumentLext.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                        // For fType "swh" (any case), the row with serverId 1001 is relabelled as
                        // tank serials.
                        if (fType.equals("swh", ignoreCase = true)
                                && subDocType.serverId == 1001) {
                            listText1.text =getString(R.string.lbl_tank_serials)
                        }
                        subdocumentLext.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                        locImage.setVisibility(View.GONE)
                        applyFontToView(listIcon, subDocType)
                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                            parentLayout.setBackgroundResource(R.color.yellow)
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))

                        } else if (subDocType.serverId == 1702) {
                            showSerialCount(subDocType, listText2, parentLayout, listImageIcon)
                        } else if (isBatterySerial(subDocType.serverId)) {

                            // With no battery brand set, the row shows no status. Once
                            // documentsCount reaches numberOfBattery it shows done. That check
                            // comes before the designer restriction, so a completed row shows done
                            // even for a restricted designer.
                            if (batteryBrand == null) {
                                listImageIcon.setVisibility(View.GONE)
                                parentLayout.setBackgroundResource(R.color.white)
                                listText2.setText("")
                            } else if (subDocType.documentsCount >= numberOfBattery) {
                                listText2.setText(getString(R.string.lbl_done))
                                listImageIcon.setVisibility(View.VISIBLE)
                                applyFontToView(listIcon, subDocType)
                                parentLayout.setBackgroundResource(R.color.completed)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                            } else if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                            } else {
                                showRemainingDocumentsCount(listText2, subDocType, parentLayout, listImageIcon, numberOfBattery)
                            }

                        } else if (subDocType.serverId == inverterPanel) {

                            // nInverter == 0 means no expected count, so the row shows how many
                            // were captured. For example, 1 shows "1 serial\ncaptured" and 3 shows
                            // "3 serials\ncaptured".
                            if (nInverter == 0) {
                                if (subDocType.documentsCount > 0) {
                                    var required=""
                                    if(subDocType.documentsCount > 1){
                                        required="%d serials\ncaptured"
                                    } else {
                                        required="%d serial\ncaptured"
                                    }
                                    listText2.text = String.format(required, subDocType.documentsCount)
                                    listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                    parentLayout.setBackgroundResource(R.color.completed)
                                    listImageIcon.setVisibility(View.VISIBLE)
                                } else {
                                    listText2.setText("")
                                    listImageIcon.setVisibility(View.GONE)
                                    parentLayout.setBackgroundResource(R.color.white)
                                }
                            } else if (subDocType.documentsCount >= nInverter) {
                                listText2.setText(getString(R.string.lbl_done))
                                listImageIcon.setVisibility(View.VISIBLE)
                                applyFontToView(listIcon, subDocType)
                                parentLayout.setBackgroundResource(R.color.completed)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                            } else if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                            } else {
                                showRemainingDocumentsCount(listText2, subDocType, parentLayout, listImageIcon, nInverter)
                                // For example, nInverter 4 with 1 captured leaves 3 pending.
                                pendingInverterCount = nInverter - subDocType.documentsCount
                            }

                        } else if (subDocType.documentsCount == nPanels) {
                            if (isDocumentMissing(subDocType.serverId)) {
                                listText2.setText(getString(R.string.lbl_missing))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
                                parentLayout.setBackgroundResource(R.color.yellow)
                            } else {
                                locImage.setVisibility(View.GONE)
                                listText2.setText(getString(R.string.lbl_done))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                                parentLayout.setBackgroundResource(R.color.completed)
                            }
                            listImageIcon.setVisibility(View.VISIBLE)
                            applyFontToView(listIcon, subDocType)
                        } else {
                            // When more than nPanels are captured, the status comes from
                            // deficitCountOfSerials rather than from documentsCount. A positive
                            // deficit matches none of the branches below, so the status stays as
                            // already bound.
                            val deficitPanel = deficitCountOfSerials
                            if (subDocType.documentsCount < nPanels) {
                                showRemainingDocumentsCount(listText2, subDocType, parentLayout, listImageIcon, nPanels)
                                // For example, nPanels 20 with 14 captured leaves 6 pending.
                                pendingPanelCount = nPanels - subDocType.documentsCount

                            } else if (deficitPanel < 0) {
                                // A negative deficit is shown as a surplus. For example, -2
                                // becomes "+2".
                                listText2.text = String.format("+%d", deficitPanel * -1)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.Dark_Red))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
                                listImageIcon.setVisibility(View.INVISIBLE)
                                blueCheckMark.setVisibility(View.INVISIBLE)
                                blueCheckMark.setImageResource(R.drawable.star_red)
                            } else if (deficitPanel == 0) {
                                listText2.setText(getString(R.string.lbl_done))
                                parentLayout.setBackgroundResource(R.color.completed)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                                listImageIcon.setVisibility(View.VISIBLE)
                                applyFontToView(listIcon, subDocType)
                            }
                        }
                    } else if (subDocType.subdocumentType == 2) {
                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                            parentLayout.setBackgroundResource(R.color.yellow)
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                        } else {
                            // A signature row with documents shows required if it is reported
                            // missing. A homeowner row with a valid sign request shows awaiting.
                            // Otherwise it shows done.
                            if (isDocumentMissing(subDocType.serverId)) {
                                listText2.setText(getString(R.string.lbl_required))
                                parentLayout.setBackgroundResource(R.color.yellow)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                            } else if (isSignRequestValid() && isHomeOwner(subDocType.serverId)) {
                                listText2.setText(R.string.awaiting)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                                parentLayout.setBackgroundResource(R.color.white)
                            } else {
                                locImage.setVisibility(View.GONE)
                                listText2.setText(getString(R.string.lbl_done))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                                parentLayout.setBackgroundResource(R.color.completed)
                            }
                            listImageIcon.setVisibility(View.VISIBLE)
                            blueCheckMark.setVisibility(View.INVISIBLE)
                            blueCheckMark.setImageResource(R.drawable.blue_checkmark)
                        }
                    } else if (shouldRestrictDesignerToCapture()) {
                        bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                    } else if (isDocumentMissing(subDocType.serverId)) {
                        listText2.setText(getString(R.string.lbl_missing))
                        parentLayout.setBackgroundResource(R.color.yellow)
                        listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                        getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
                        listImageIcon.setVisibility(View.VISIBLE)
                    } else {
                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                            parentLayout.setBackgroundResource(R.color.yellow)
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                        } else {
                            // documentsCount is non-zero here, so it is at least 1. A count of 1
                            // gives the singular label, and 4 gives "4 Photos\nCaptured".
                            if (selfieArray.contains(subDocType.serverId)) {
                                listText2.setText(getString(R.string.lbl_done))
                            } else if (isCCPArray(subDocType.subdocumentType)) {
                                var required=""
                                if(subDocType.documentsCount > 1){
                                    required="%d Files\nCaptured"
                                } else {
                                    required="%d File\nCaptured"
                                }
                                listText2.text = String.format(required,subDocType.documentsCount)
                            } else {
                                var required=""
                                if(subDocType.documentsCount > 1){
                                    required="%d Photos\nCaptured"
                                } else {
                                    required="%d Photo\nCaptured"
                                }
                                listText2.text = String.format(required,subDocType.documentsCount)
                            }

                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                            getFormbayApplication().fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                            parentLayout.setBackgroundResource(R.color.completed)
                            listImageIcon.setVisibility(View.VISIBLE)
                        }

                        blueCheckMark.setVisibility(View.INVISIBLE)
                        listText2.visibility = View.VISIBLE
                        blueCheckMark.setImageResource(R.drawable.blue_checkmark)
                    }

                    // This runs after all status branches, so document rows always end with the
                    // arrow and an empty status.
                    if (subDocType.subdocumentType == 5) {
                        listImageIcon.setImageResource(R.drawable.form_detail_arrow)
                        listImageIcon.setVisibility(View.VISIBLE)
                        blueCheckMark.setVisibility(View.INVISIBLE)
                        listText2.text = ""
                    }
                    return listItem
                } else {
                    pos -= docType.count
                }

            }
            // Positions past the last group get no view.
            return null
        }

        /**
         * Uses the same position walk as getView. Header positions and positions past the end
         * return null.
         */
        override fun getItem(position: Int): SubDocumentType? {
            var pos = position
            for (type in mDocumentTypeNew) {
                if (pos == 0)
                    return null
                if (pos < type.count) {
                    return type.subDocumentTypes[pos - 1]
                } else {
                    pos -= type.count
                }
            }
            return null
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0, so rows are identified by position, not by id.
            return 0
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun isEnabled(position: Int): Boolean {
            // Only rows whose view type is 1 are clickable.
            return getItemViewType(position) == 1
        }

        /**
         * Returning false makes the list ask isEnabled for each position.
         */
        override fun areAllItemsEnabled(): Boolean {
            return false
        }
    }
}
