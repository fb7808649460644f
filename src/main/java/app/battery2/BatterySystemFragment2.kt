/*
 * Edits the battery part of a job's system details: one row per battery (make, model, count, rated
 * power), plus switches shared by the whole fragment for manufacturer setting, aggregated control,
 * battery on/off and grid on/off with a National Meter Identifier field. onCreateView loads saved
 * type-3 equipment and bindData fills one row per entry. Make and model picks go through
 * BatteryPanel, which calls back into onBatterySelected with a cursor row. Each row's buttons
 * carry its child index as a tag, and onClick copies that tag into updatedViewPosition so later
 * steps act on that row. updateDetail runs isValidate, which also works out systemMode, and calls
 * updateDetails to send an address, grid and equipment map only when isValidate returns false; in
 * the deleted-row case isValidate sends the update itself.
 */
package app.battery2

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import app.battery.EquipmentFormFragment
import app.comparison.ValueComparisons
import app.databinding.JobEditBatteryDetailsBinding
import app.photo.BatteryPanel
import app.validation.InputValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.jobEdit.JobEditSystemDetails
import com.elnotor.formbay.models.EquipModelNew
import com.elnotor.formbay.models.EquipmentModel
import com.elnotor.formbay.widgets.FormbayEditText

/**
 * Handles clicks on row buttons and checked changes on the switches. The TextWatcher methods below
 * override members that come through EquipmentFormFragment, because countInput registers this
 * fragment as its text listener.
 */
class BatterySystemFragment2 : EquipmentFormFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreateView, so every method that reads it, including the listeners, must run
     * after the view is created.
     */
    private lateinit var binding: JobEditBatteryDetailsBinding

    /**
     * Created in onCreate; until then the presenter?. calls are skipped.
     */
    private var presenter: BatteryPanel? = null
    /**
     * Shared working values. They hold the last picked make and model, but readBatteryMake and
     * every row loop in validation, change checking and submission overwrite them, so afterwards
     * they hold the last row read.
     */
    private var batteryBrand: String? = null
    private var batteryModel: String? = null


    /**
     * These point at the widgets of a single row, the one last passed to setViewOfChild or
     * getViewOfChild. bindData and applyListner act on whichever row they point at.
     */
    private var batteryMakeButton: Button? = null
    private var batteryModelButton: Button? = null


    /**
     * These follow the same current-row rule. applyListner dereferences countInput with !!, so a
     * row must be bound before it runs.
     */
    private var countInput: FormbayEditText? = null
    private var ratedPowerInput: FormbayEditText? = null

    /**
     * Exactly one of these is set by the make or model click, and it tells onBatterySelected how
     * to read the cursor it gets. Each flag is cleared once its pick is handled.
     */
    private var isMakeSelect: Boolean = false
    private var isModelSelect = false

    /**
     * These hold 0 or 1 copied from the two shared switches. The submission and change-check loops
     * recompute them from the switch states, so a stale value here never reaches an item.
     */
    private var batteryAggregatedControl: Int = 0
    private var batteryChange = 0


    /**
     * Set only when the host activity is JobEditSystemDetails; otherwise it stays null.
     */
    private var jobEditActivity: JobEditSystemDetails? = null

    private var isViewInitialized = false


    /**
     * Filled only when the battery system is switched off, and then it holds a single type-3 entry
     * marked deleted.
     */
    private var deletedBatteryItemList: ArrayList<EquipmentModel.DeletedEquipmentBattery>? = null;
    private var batteryItemList: ArrayList<EquipmentModel.EquipmentItemBattery>? = null;

    private var isAdded = false


    /**
     * Becomes true when the battery toggle is switched off and false when it is switched back on.
     * While true, updateDetails sends a deletion instead of rows, and isValidate skips the row
     * checks.
     */
    private var systemDisabled = false

    /**
     * Worked out by isValidate from the two toggles: 2 when battery and grid are both on, 1 when
     * only grid is on, and 0 whenever grid is off. updateDetails copies it into form.
     */
    private var systemMode = 0

    /**
     * Backing field for the formId override further down.
     */
    private var _formId = 0
        get() = field
        set(value) {
            field = value
        }

    /**
     * Needs the attached activity plus the base class form and dbHelper, so it is only called from
     * onCreate.
     */
    private fun createPresenter() = BatteryPanel(requireActivity(), form, dbHelper)

    /**  Function Getting Called when View Created (For Lifecycle of Fragment)*/
    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = JobEditBatteryDetailsBinding.inflate(inflater, container, false)

        // rootLayout and binding.batteryLayout are the same container. Every row loop in this
        // class reads its children by index from one or the other.
        rootLayout = binding.batteryLayout
        inflatedView = R.layout.battery_layout_cell

        // Type 3 is the same equipment type that updateDetails writes on each battery item.
        loadEquipmentCursor(3)
        // bindData reads rootLayout's child at the same index as each list entry, so a child must
        // exist for every entry once super.bindData has run.
        bindData(bindEquipmentList())

        // Setting Grid Toggle

        binding.btnToggleGrid.setOnCheckedChangeListener(this)

        binding.btnToggleGrid.setOnClickListener {
            isAdded = true
        }

        // The toggle is set before its listener is attached at the end of this method. Because of
        // that, this initial state only shows toggleLayout and does not add a row.
        binding.toggleBattery.isChecked = !form.batteryBrand.isNullOrEmpty()

        if (binding.toggleBattery.isChecked) {
            binding.toggleLayout.visibility = View.VISIBLE

        }

        // Any saved non-zero system mode means grid is on. Checking the toggle here also opens the
        // NMI section through onCheckedChanged.
        if (form.systemMode != 0) {
            // The listener on btnToggleGrid is already attached, so this change also runs
            // onCheckedChanged.
            binding.btnToggleGrid.isChecked = true
            // An empty field would be left blank; a saved NMI is shown so isValidate can compare
            // it against form.pNmi.
            if(!form.pNmi.isNullOrEmpty()){
                binding.txtNationalIdentifier.setText(form.pNmi)
            }
        }


        binding.toggleBattery.setOnCheckedChangeListener { compoundButton, enable ->

           if(enable) {
               binding.toggleLayout.visibility = View.VISIBLE
               systemDisabled = false
               // Switching the battery on with no rows adds one, so the user never sees an empty
               // list.
               if (binding.batteryLayout.childCount == 0) {
                   addView()
               }
               binding.batteryLayout.visibility = View.VISIBLE
           }
           else {
               // The rows are only hidden here and kept in the layout. updateDetails removes them
               // when the disabled state is submitted.
               systemDisabled = true
               binding.toggleLayout.visibility = View.GONE
               binding.batteryLayout.visibility = View.GONE
           }

        }


        return binding.root
    }

    /**  Function Getting Called when Fragment Created (For Lifecycle of Fragment)*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView, so the presenter exists by the time any row button
        // can be clicked.
        presenter = createPresenter()

        if (activity is JobEditSystemDetails) {
            jobEditActivity = activity as JobEditSystemDetails
        }
        // This is set once the fragment is created, before its view exists.
        isViewInitialized = true

    }

    /**  Binding of Data used for Existing Battery*/
    override fun bindData(list: List<EquipModelNew>?) {
        super.bindData(list)
        if (list != null) {
            // Each entry binds to the row at the same index. After the loop, the row fields point
            // at the last row.
            for ((i, emn) in list.withIndex()) {
                val view: View? = rootLayout?.getChildAt(i)
                setViewOfChild(view)
                batteryMakeButton!!.text = emn.brand
                batteryModelButton!!.text = emn.model
                countInput!!.setText(emn.count)
                // Rated power is worked out from the saved count and wattage. A null wattage
                // passes a null float to ratedPower.
                ratedPowerInput!!.setText(ratedPower(emn.count, emn.wattage?.toFloat()))

                // Both switches are shared, so when there are several entries the last entry's
                // aggregated and setting values decide their state. The !! throws if either value
                // is null.
                binding.toogleBatteryAggregatedControl.isChecked = emn.aggregated!! > 0
                binding.btnChangeManufacturerSetting.isChecked = emn.setting!! > 0
                applyListner()
            }
        }

    }


    /**  To View Binding for Each ChildViewer*/
    override fun setViewOfChild(view: View?) {

        super.setViewOfChild(view)
        // A null view leaves the row fields pointing at the previously bound row.
        view?.apply {
            batteryMakeButton = findViewById(R.id.btnBatteryMakeSpinner)
            batteryModelButton = findViewById(R.id.btnBatteryModelSpinner)
            countInput = findViewById(R.id.txt_no_of_equipments)
            ratedPowerInput = findViewById(R.id.btn_rated_power)
            btnRemoveEquipment = findViewById(R.id.btn_delete)


        }
    }

    /**  Binds and Tags the Views of the Row at the Given Position*/
    override fun initControls(position: Int) {
        super.initControls(position)
        // Binds the row fields to this position and writes the position into each widget's tag.
        getViewOfChild(position)
    }


    /** To Bind All Views Type Cast From view Id*/
    private fun getViewOfChild(i: Int) {
        // The child must exist: getChildAt returns null for an index out of range, and assigning
        // that to the non-null View throws.
        val view: View = rootLayout!!.getChildAt(i)
        view.apply {

            batteryMakeButton = findViewById(R.id.btnBatteryMakeSpinner)
            batteryModelButton = findViewById(R.id.btnBatteryModelSpinner)
            countInput = findViewById(R.id.txt_no_of_equipments)
            ratedPowerInput = findViewById(R.id.btn_rated_power)
            btnRemoveEquipment = findViewById(R.id.btn_delete)

            // onClick reads these tags to find which row was touched. They must be rewritten
            // whenever rows shift, which removeChildView does after each delete.
            batteryMakeButton?.tag = i
            batteryModelButton?.tag = i
            countInput?.tag = i
            ratedPowerInput?.tag = i
            btnRemoveEquipment?.tag = i


        }

    }

    /**  Apply Listeners To Views*/
    override fun applyListner() {
        super.applyListner()

        batteryMakeButton?.setOnClickListener(this)
        batteryModelButton?.setOnClickListener(this)
        btnRemoveEquipment?.setOnClickListener(this)
        countInput?.addTextChangedListener(this)
        // Setting the listener again on every row just replaces the same listener. The checks
        // below then run through onCheckedChanged.
        binding.toogleBatteryAggregatedControl.setOnCheckedChangeListener(this)
        binding.btnChangeManufacturerSetting.setOnCheckedChangeListener(this)
        // batterySettingChanged and aggregatedControl come from the base class. A value of 1 turns
        // the matching shared switch on.
        if (batterySettingChanged == 1) {

            binding.btnChangeManufacturerSetting.isChecked = true
        }
        if (aggregatedControl == 1) {

            binding.toogleBatteryAggregatedControl.isChecked = true
        }
        // Scrolls to the bottom so a newly added row is in view.
        binding.scrollLayout.fullScroll(
            View.FOCUS_DOWN
        )
        // The count can only be edited once a model has been chosen, that is, once the model
        // button no longer shows the please-select text.
        countInput!!.isEnabled = batteryModelButton!!.text.toString() != getString(
            R.string.please_select
        )
        // This call leaves btnRemoveEquipment pointing at the last row's delete button.
        updateRemoveButton()

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /** Text Watcher For Rated Power Update for Number of Batteries*/
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Recomputes rated power as the count changes, passing the same battery type 3 used when
        // loading equipment.
        updatedRatedPower(s, 3)
    }

    override fun afterTextChanged(s: Editable?) {
    }


    /**  Function Connected to Make batteryMakeButton Clicked*/
    fun setupBatteryMake() {
        // This flag makes the next onBatterySelected call treat its cursor as a make.
        isMakeSelect = true
        isModelSelect = false
        // Set Up Battery Make
        presenter?.setupBatteryMake()
    }

    /**  Function Connected to Model batteryModelButton Clicked*/
    internal fun setupBatteryModel() {
        isModelSelect = true
        isMakeSelect = false
        // The loading dialog shown after the make pick is closed before the model list opens.
        hideDialog()
        presenter?.setupBatteryModel()
    }


    /** Function Getting Called When a Battery Make or Battery Model is Selected*/
    fun onBatterySelected(cursor: Cursor) {
        // Check if it is from Make Select or Model Select
        if (isMakeSelect) {
            // The flag is cleared first so that the next cursor is not also read as a make.
            isMakeSelect = false
            batteryBrand = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
            // makeId is kept in the base class along with the brand title.
            makeId = cursor.getInt(
                cursor.getColumnIndexOrThrow(
                    "_id"
                )
            )



            // Picking a new make resets that row's model button to the placeholder. That also
            // keeps the count disabled the next time applyListner runs for the row.
            setMakeAndModelText(batteryBrand!!, getString(R.string.please_select))
           // The dialog stays open while models load from the server; setupBatteryModel hides it
           // when the model list opens.
           dialogUtility().showFbDialog(requireActivity())
            presenter?.loadBatteryModelFromServer(batteryBrand)
            batteryModel = ""
        } else if (isModelSelect) {
            // updatedViewPosition was set from the tag of the clicked button, so the picked model
            // lands on that row.
            val view: View = rootLayout?.getChildAt(
                updatedViewPosition
            )!!
            val countInput = view.findViewById<EditText>(R.id.txt_no_of_equipments)
            val ratedPowerInput = view.findViewById<EditText>(R.id.btn_rated_power)
            isModelSelect = false
            batteryModel =
                cursor.getString(cursor.getColumnIndexOrThrow("batteryModeltitle"))
            // The current count is read before the field is enabled, so the rated power reflects
            // what is already typed.
            val count = countInput?.text.toString().trim()
            countInput!!.isEnabled = true
            if (form.formType == "pv") {
                // Power is read only for pv forms. toFloat throws NumberFormatException if the
                // column text is not numeric.
                val powerString: String = cursor.getString(cursor.getColumnIndexOrThrow("power"))
                val power = powerString.toFloat()
                ratedPowerInput.setText(ratedPower(count, power))
            }
            // batteryBrand is non-null here because readBatteryMake set it when the model button
            // was clicked.
            setMakeAndModelText(batteryBrand!!, batteryModel!!)
            hideDialog()


        }
    }


    /** For Set Make and Model When select */
    private fun setMakeAndModelText(make: String, model: String) {

        // This writes to the row at updatedViewPosition, not to the row fields, which may point
        // elsewhere.
        val view: View = rootLayout?.getChildAt(
            updatedViewPosition
        )!!


        val makeView = view.findViewById<Button>(R.id.btnBatteryMakeSpinner)
        val modelView = view.findViewById<Button>(R.id.btnBatteryModelSpinner)

        makeView?.text = make
        modelView?.text = model
    }

    /** Function Getting Called When Clicked on Any Item */
    override fun onClick(view: View?) {

        // The base class handles the click first, then this class adds its row-specific actions.
        super.onClick(view)
        val tag: Int
        val myView: View
        val id: Int? = view?.id
        when (id) {
            R.id.btnBatteryMakeSpinner -> {
                // Every row button's tag is an Int written by getViewOfChild; anything else throws
                // on the cast.
                tag = view!!.tag as Int
                updatedViewPosition = tag
                setupBatteryMake()
                addDelayOnClick(view as Button)
            }
            R.id.btnBatteryModelSpinner -> {
                tag = view!!.tag as Int
                updatedViewPosition = tag
                // This also stores the row's make text in batteryBrand, which the model server
                // call below uses.
                val batteryMake = readBatteryMake()
                // A model cannot be picked while the row still shows the please-select make.
                if (batteryMake.equals(getString(R.string.please_select), ignoreCase = true)) {
                    showValidationAlert("Please select battery")
                    return
                }
                presenter?.loadBatteryModelFromServer(batteryBrand)


                dialogUtility().showFbDialog(requireActivity())
                addDelayOnClick(view as Button)
            }
            // The delete only records the row and its brand here. removeChildView runs later from
            // deleteItem, once deleteEquipment is true.
            R.id.btn_delete -> {
                tag = view!!.getTag() as Int
                updatedViewPosition = tag
                myView = rootLayout!!.getChildAt(updatedViewPosition)
                layoutBrand = myView.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString()
                deleteConfirmation()
            }
        }
    }


    /** Shows the Remove Buttons When There Is More Than One Row */
    private fun updateRemoveButton() {
        // This only ever shows delete buttons. Hiding the last one is done in removeChildView when
        // a single row is left.
        val childCount: Int = binding.batteryLayout.childCount
        for (i in 0 until childCount) {

            // Check If There Are More than 1 Child Then View can be deleted
            val view: View = rootLayout!!.getChildAt(
                i
            )
            // Overwrites the shared field, so after the loop it points at the last row's button.
            btnRemoveEquipment = view.findViewById(R.id.btn_delete)
            if (binding.batteryLayout.childCount > 1) {
                btnRemoveEquipment?.visibility = View.VISIBLE
            }
        }
    }


    /** For Removing Child View With selected item */
    private fun removeChildView() {
        // This removes the row chosen by the delete button's tag.
        binding.batteryLayout.removeViewAt(updatedViewPosition)
        // Keeps the base class row counter in step with the removed row.
        taggedPosition -= 1

        val childCount: Int = binding.batteryLayout.childCount
        // Re-tags the remaining rows. For example, deleting row 1 of rows 0, 1, 2 moves old row 2
        // to index 1, and its tags become 1. It also leaves the row fields pointing at the last
        // row.
        for (i in 0 until childCount) {

            // Updating Tag
            getViewOfChild(i)


        }
        val childCountAfter: Int = binding.batteryLayout.childCount
        // A single remaining row cannot be deleted, so its button is hidden.
        if (childCountAfter == 1) {
            val view: View = rootLayout!!.getChildAt(0)
            val deleteButton = view.findViewById<Button>(R.id.btn_delete)
            deleteButton?.visibility = View.GONE
        }
        // This makes the next isValidate check the rows and submit directly, even if the remaining
        // rows match the saved data.
        isViewDeleted = true
    }

    /** Reads the Brand and Model of the Item */
    @SuppressLint("Range")
    override fun getItemDetails(position: Int) {
        super.getItemDetails(position)
        // Brand and model from the base class fill these only when no make has been set yet, so a
        // pick made in this session is kept.
        if (batteryBrand == null) {
            batteryBrand = brand
            batteryModel = model
        }
    }

    override var formId: Int
        get() = _formId
        set(formId) {
            _formId = formId
        }

    fun deleteItem() {
        // Does nothing unless deleteEquipment is true. The flag is cleared afterwards, so one
        // confirmation removes only one row.
        if(deleteEquipment) {
                removeChildView()
                dialogNo()
                clearFocus()
                deleteEquipment = false
            }
    }


    /**  OnCheck Apply Action When Any Switched Is Selected*/
    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        // Every switch registered with this listener has one of the three ids below. The !! throws
        // if a null button is passed.
        when (compoundButton!!.id) {
            R.id.btn_change_Manufacturer_Setting -> if (b) {
                batteryChange = 1
            } else {
                batteryChange = 0
            }

            R.id.toogle_battery_aggregated_control -> if (b) {
                batteryAggregatedControl = 1
            } else {
                batteryAggregatedControl = 0
            }
            R.id.btn_toggleGrid -> {
                if (binding.btnToggleGrid.isChecked) {
                    // The scroll is posted so that it runs after nmiDetailLayout is made visible
                    // below.
                    binding.scrollLayout.postDelayed({ scrollToEnd() }, 10)
                    binding.nmiDetailLayout.visibility = View.VISIBLE


                    // Because an empty string is also blank, this condition holds exactly when
                    // pNmi is non-null and non-empty. For example, a pNmi of "  " still passes.
                    if(!((form.pNmi.isNullOrEmpty()) && (form.pNmi.isNullOrBlank()))) {
                        // Only an empty field is filled, so anything the user has typed is kept.
                        if(((binding.txtNationalIdentifier.text.isNullOrEmpty()))) {
                            binding.txtNationalIdentifier.setText(form.pNmi)
                        }
                    }


                } else {
                    binding.nmiDetailLayout.visibility = View.GONE
                }
            }

        }
    }


    /** Function for Scrolling When Grid Toggle is Switched On*/
    private fun scrollToEnd() {
        binding.scrollLayout.fullScroll(View.FOCUS_DOWN)
    }


    /** Submit Update Details to Server */
    @SuppressLint("Range")
    fun updateDetail() {
        // isValidate returns true when the update must not go on, which includes invalid rows, a
        // missing NMI, no changes, or an update it already sent itself.
        if (isValidate())
            return
        else {
            updateDetails()
        }
    }

    private fun updateDetails() {
        dialogUtility().showFbDialog(requireActivity(),"Updating")
        // The mode comes from isValidate, which always runs first through updateDetail or the
        // deleted-row path.
        form.systemMode = systemMode
        if (form.systemMode == 0) {
            // With grid off, any stored NMI is cleared before sending.
            form.pNmi = ""
        }
        gridDetails = HashMap()
        val jobItemMap: HashMap<String, Any?>

        if (systemDisabled) {
            deletedBatteryItemList = ArrayList()
            equipmentDetails = HashMap()
            address = HashMap()
            // Removes the rows hidden by the battery toggle, so they are gone from the view once
            // the disabled state is sent.
            binding.batteryLayout.removeAllViews()

            // Reset the tagged position once all rows are removed
            if (binding.batteryLayout.childCount == 0)
                // removeAllViews leaves no children, so the counter is reset to match.
                taggedPosition = 0


            // The whole battery system is sent as one type-3 item with deleted set to 1, in place
            // of the row items.
            val batteryItem = EquipmentModel.DeletedEquipmentBattery()
            batteryItem.type = 3
            batteryItem.deleted = 1
            deletedBatteryItemList?.add(batteryItem)

            // The NMI is only sent for modes 1 and 2. The !! throws if pNmi is null in those
            // modes.
            if (form.systemMode == 1 || form.systemMode == 2) gridDetails?.put("nmi",
                form.pNmi!!)
            // Each address part except postcode uses !!, so a null field throws. Postcode goes
            // through toString, so a null postcode becomes the text "null".
            address?.put("city", form.pcity!!)
            address?.put("postcode", form.pPostalCode.toString())
            address?.put("state", form.pstate!!)
            address?.put("street_name", form.pStreetName!!)
            address?.put("street_type", form.pStreetTypeCode!!)
            address?.put("street_number", form.pstreetNum!!)
            gridDetails?.put("grid", form.systemMode)

            equipmentDetails?.put("address", address!!)
            equipmentDetails?.put("equipment", deletedBatteryItemList!!)
            equipmentDetails?.put("id", formId)
            equipmentDetails?.put("pv", gridDetails!!)
            equipmentDetails?.put("type", formType)
            jobItemMap = equipmentDetails!!

            // This branch sends its map and returns, so the row loop below never runs when the
            // system is disabled.
            updateEquipmentDetailsForGridAndBattery(
                142L,
                jobItemMap
            )
            return

        }


        // Fresh lists and maps are built on each update, so nothing from an earlier submission
        // carries over.
        batteryItemList = ArrayList()

        equipmentDetails = HashMap()
        address = HashMap()

        val childCount: Int = binding.batteryLayout.childCount


        // Builds one item per visible row, in the same order as the layout.
        for (i in 0 until childCount) {
            val myView: View = binding.batteryLayout.getChildAt(
                i
            )
            val myViewMakeBattery: Button = myView.findViewById<Button>(R.id.btnBatteryMakeSpinner)
            batteryBrand = myViewMakeBattery.text.toString().trim()
            val myViewModelBattery: Button =
                myView.findViewById<Button>(R.id.btnBatteryModelSpinner)
            batteryModel = myViewModelBattery.text.toString().trim()
            val myViewCount: FormbayEditText = myView.findViewById<FormbayEditText>(R.id.txt_no_of_equipments)
            val count = myViewCount.text.toString().trim()

            val switch = binding.btnChangeManufacturerSetting


            // btnChangeManufacturerSetting and toogleBatteryAggregatedControl are single switches for
            // the whole fragment, so every submitted item carries the same setting and aggregated values.
            batteryChange = if (switch.isChecked) 1 else 0
            val switchFour = binding.toogleBatteryAggregatedControl
            batteryAggregatedControl = if (switchFour.isChecked) 1 else 0

            val batteryItem = EquipmentModel.EquipmentItemBattery()


            batteryItem.brand = batteryBrand
            batteryItem.model = batteryModel
            // toInt throws on an empty or non-numeric count. The count is only safe here after
            // isValidate has checked the rows.
            batteryItem.count = count.toInt()
            batteryItem.type = 3

            batteryItem.setting = batteryChange
            batteryItem.aggregated = batteryAggregatedControl
            batteryItemList!!.add(batteryItem)
        }

        if (form.systemMode == 1 || form.systemMode == 2) gridDetails?.put("nmi",
            form.pNmi!!)
        address?.put("city", form.pcity!!)
        address?.put("postcode", form.pPostalCode.toString())
        address?.put("state", form.pstate!!)
        address?.put("street_name", form.pStreetName!!)
        address?.put("street_type", form.pStreetTypeCode!!)
        address?.put("street_number", form.pstreetNum!!)
        gridDetails?.put("grid", form.systemMode)

        equipmentDetails?.put("address", address!!)
        equipmentDetails?.put("equipment", batteryItemList!!)
        equipmentDetails?.put("id", formId)
        equipmentDetails?.put("pv", gridDetails!!)
        equipmentDetails?.put("type", formType)
        jobItemMap = equipmentDetails!!


        // Sends the same map layout as the disabled branch, with the row items in place of the
        // deleted marker.
        updateEquipmentDetailsForGridAndBattery(142L, jobItemMap)

    }




    /** Reading Battery Make From View */
    private fun readBatteryMake(): String {
        // The row at updatedViewPosition must exist, because the !! throws otherwise.
        val view: View = rootLayout?.getChildAt(
            updatedViewPosition
        )!!
        val makeButton = view.findViewById<Button>(R.id.btnBatteryMakeSpinner)

        val batteryMake = makeButton.text.toString()
        batteryBrand = batteryMake
        return batteryMake
    }

    /** Checks Whether the Batteries Differ From the Saved Ones */

    private fun isChanged() : Boolean {
        // Reloads the saved batteries so the comparison uses current stored data rather than the
        // list from onCreateView.
        loadEquipmentCursor(3)
        equipmentCursorList = refreshDataSystem()
        batteryItemList = ArrayList()




        // Any row that fails here, for example one with an empty count, ends the loop early. The
        // shorter list then differs in size from the saved one, so the rows are reported as
        // changed.
        try{
            val childCount: Int = binding.batteryLayout.childCount

            for (i in 0 until childCount) {
                val myView: View = binding.batteryLayout.getChildAt(
                    i
                )
                val myViewMakeBattery: Button = myView.findViewById<Button>(R.id.btnBatteryMakeSpinner)
                batteryBrand = myViewMakeBattery.text.toString().trim()
                val myViewModelBattery: Button =
                    myView.findViewById<Button>(R.id.btnBatteryModelSpinner)
                batteryModel = myViewModelBattery.text.toString().trim()
                val myViewCount: FormbayEditText = myView.findViewById<FormbayEditText>(R.id.txt_no_of_equipments)
                val count = myViewCount.text.toString().trim()

                val switch = binding.btnChangeManufacturerSetting


                batteryChange = if (switch.isChecked) 1 else 0
                val switchFour = binding.toogleBatteryAggregatedControl
                batteryAggregatedControl = if (switchFour.isChecked) 1 else 0

                val batteryItem = EquipmentModel.EquipmentItemBattery()


                batteryItem.brand = batteryBrand
                batteryItem.model = batteryModel
                batteryItem.count = count.toInt()
                batteryItem.type = 3

                batteryItem.setting = batteryChange
                batteryItem.aggregated = batteryAggregatedControl
                batteryItemList!!.add(batteryItem)
            }}
        catch (e : Exception){
            e.printStackTrace()
        }
        // Both bounds together mean the sizes are equal; a different number of rows always counts
        // as a change.
        if (equipmentCursorList!!.size <= batteryItemList!!.size && equipmentCursorList!!.size >= batteryItemList!!.size) {
            // Both lists are sorted by count so that row order mostly does not matter. The sort is
            // stable, so with equal counts the order is kept: saved A×1, B×1 against rows B×1, A×1
            // stays unsorted and the brands differ, so it is reported as changed.
            val modelCursor = equipmentCursorList!!.sortedWith(EquipModelCountComparator())
            val modelInput = batteryItemList!!.sortedWith(BatteryItemCountComparator())



            for (i in 0 until modelCursor.size) {
                if (modelCursor[i].brand != modelInput[i].brand) {
                    return true
                } else if (modelCursor[i].model != modelInput[i].model) {
                    return true
                } else if (modelCursor[i].count == null || modelCursor[i].count?.toInt() != modelInput[i].count) {
                    return true
                } else if (modelCursor[i].aggregated == null || modelCursor[i].aggregated != modelInput[i].aggregated) {
                    return true
                } else if (modelCursor[i].setting == null || modelCursor[i].setting != modelInput[i].setting) {
                    return true
                }
            }
        } else return true

        return false
    }

    /** Validates Before an Update; Returns true When the Update Must Not Go On */
    private fun isValidate() : Boolean{
//        Part 1 For System Mode Calculation
        if(binding.toggleBattery.isChecked) {
            if (binding.btnToggleGrid.isChecked) {
                systemMode = 2
            }
        }

        if(!binding.toggleBattery.isChecked){
            if(binding.btnToggleGrid.isChecked) {
                systemMode = 1
            }
        }

        if(!binding.btnToggleGrid.isChecked) {
            systemMode = 0
        }


//        Part 2 For the System Mode Switched to None

        if (systemMode == 0 && systemMode != form.systemMode) {
            if (!binding.toggleBattery.isChecked) {
                return false
            }
            // Validating Battery Brand, Model and Number of Battery Given
            val childCount: Int = binding.batteryLayout.childCount
            for (i in 0 until childCount) {
                val myView: View = binding.batteryLayout.getChildAt(
                    i
                )
                batteryBrand = myView.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString().trim()
                batteryModel = myView.findViewById<Button>(R.id.btnBatteryModelSpinner).text.toString().trim()
                val count = myView.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
                if (!(InputValidator.AddressValidator
                        .validateSystemDetailsBatteryInput(
                            batteryBrand.toString(),
                            batteryModel.toString(),
                            count
                        ))
                ) {
                    showValidationAlert(
                        InputValidator.errorMsg.toString()
                    )
                    return true
                }
            }
            return false
        }

//        Part 2b For the National Meter Identifier

        if (systemMode != form.systemMode || form.pNmi != binding.txtNationalIdentifier.text.toString()) {
            if(binding.btnToggleGrid.isChecked){
                // With grid on, an NMI is required.
                if( !(binding.txtNationalIdentifier.text.isNullOrEmpty()) ){
                    // The NMI is written into form before the rows are checked, so it is kept even
                    // if a row then fails.
                    form.pNmi = binding.txtNationalIdentifier.text.toString()
                    // Mode 1 has no battery rows to check, so the update can go on right away.
                    if(systemMode != 2){
                        return false
                    }

                    // Validating Battery Brand, Model and Number of Battery Given
                    val childCount: Int = binding.batteryLayout.childCount
                    for (i in 0 until childCount) {
                        val myView: View = binding.batteryLayout.getChildAt(
                            i
                        )
                        batteryBrand = myView.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString().trim()
                        batteryModel = myView.findViewById<Button>(R.id.btnBatteryModelSpinner).text.toString().trim()
                        val count = myView.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
                        if (!(InputValidator.AddressValidator
                                .validateSystemDetailsBatteryInput(
                                    batteryBrand.toString(),
                                    batteryModel.toString(),
                                    count
                                ))
                        ) {
                            showValidationAlert(
                                InputValidator.errorMsg.toString()
                            )
                            return true
                        }
                    }
                    return false
                }
                else {
                    showAlertDialog("Please enter the National Meter Identifier")
                    return true
                }
            }
        }

//            Part 3 For Updating the Other Values

        if(systemDisabled)
        {
            return false
        }
        // After a row deletion the rows are checked and the update is sent from here. It returns
        // true so updateDetail does not send it a second time.
        if (isViewDeleted) {

            val childCount: Int = binding.batteryLayout.childCount
            for (i in 0 until childCount) {
                val myView: View = binding.batteryLayout.getChildAt(
                    i
                )
                batteryBrand = myView.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString().trim()
                batteryModel = myView.findViewById<Button>(R.id.btnBatteryModelSpinner).text.toString().trim()
                val count = myView.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
                if (!(InputValidator.AddressValidator
                        .validateSystemDetailsBatteryInput(
                            batteryBrand.toString(),
                            batteryModel.toString(),
                            count
                        ))
                ) {

                    showValidationAlert(
                        InputValidator.errorMsg.toString()
                    )
                    return true
                }
            }
            updateDetails()
            isViewDeleted = false
            return true
        }

        // Part 3 checks every row, then uses isChanged to block an update that matches the saved
        // batteries.
        val childCount: Int = binding.batteryLayout.childCount
        for (i in 0 until childCount) {
            val myView: View = binding.batteryLayout.getChildAt(
                i
            )
            batteryBrand = myView.findViewById<Button>(R.id.btnBatteryMakeSpinner).text.toString().trim()
            batteryModel = myView.findViewById<Button>(R.id.btnBatteryModelSpinner).text.toString().trim()
            val count = myView.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).text.toString().trim()
            if (!(InputValidator.AddressValidator
                    .validateSystemDetailsBatteryInput(
                        batteryBrand.toString(),
                        batteryModel.toString(),
                        count
                    ))
            ) {
                showValidationAlert(
                    InputValidator.errorMsg.toString()
                )
                return true
            }
        }
        if (!isChanged()) {
            // The toast tells the user nothing was sent because nothing changed.
            Toast.makeText(requireActivity(), getString(R.string.lbl_no_changes), Toast.LENGTH_SHORT).show()
            return true
        }

        return false
    }




    /** Class For Comparing Battery Items by Count */
    class BatteryItemCountComparator : Comparator<Any?> {
        /**
         * Both arguments must be EquipmentItemBattery, because any other type throws
         * ClassCastException on the cast.
         */
        override fun compare(a: Any?, b: Any?): Int = ValueComparisons.compareValues((a as EquipmentModel.EquipmentItemBattery).count, (b as EquipmentModel.EquipmentItemBattery).count)
    }

    /** Class For Comparing the Saved Batteries by Count */
    class EquipModelCountComparator : Comparator<Any?> {
        /**
         * The saved count is a string parsed with toInt, which throws NumberFormatException for
         * non-numeric text.
         */
        override fun compare(a: Any?, b: Any?): Int = ValueComparisons.compareValues(
            (a as EquipModelNew).count?.toInt(),
            (b as EquipModelNew).count?.toInt()
        )
    }

    companion object

}
