/*
 * Shows a job's installation address as formatted text and as a marker on a Google map, and lets
 * the user switch the map type, open directions in Google Maps, re-centre on the saved point or
 * open JobEditAddress to edit it. onCreate inflates the layout and loads the unit and street type
 * lookups. Each onResume hides the edit controls when needed, then rebuilds the header, listeners
 * and map wiring. The map fragment reports readiness to two callbacks. onMapReady drops a marker
 * at zoom 13. configureMap sets the map type and night style, stores the map, clears it and calls
 * updateLocation, which re-adds a marker and animates to zoom 18. Coordinates stay strings on form
 * and are parsed to doubles only when drawn.
 */
package com.elnotor.formbay.jobEdit

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import app.validation.AddressHelper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.tabs.TabLayout
import com.elnotor.formbay.R
import app.databinding.MainTabsBinding as JobEditFormAddressBinding
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.fragment.BaseFormsListFragment
import com.elnotor.formbay.fragment.FormMapFragment
import com.elnotor.formbay.utilties.AnimationPlayer
import app.api.ErrorMessageParser
import app.photo.FormHeaders
import retrofit2.Response
import strings.StringFormatUtils
import java.util.Locale

/**
 * Activity that shows one form's address; the form data, database adapter and dialogs come from
 * BaseFormEditing.
 */
class JobEditInstallationAddress : BaseFormEditing(), View.OnClickListener,
    OnMapReadyCallback {

    private lateinit var binding: JobEditFormAddressBinding
    /**
     * Holds the marker added by refreshMap, so updateLocation can remove it before adding the next
     * one; the marker added in onMapReady is not kept here.
     */
    private var addressMarker: Marker? = null
    /**
     * Stays null until configureMap runs, so the tab listener and refreshMap, which use safe
     * calls, do nothing before the map is ready.
     */
    var map: GoogleMap? = null
        private set
    /**
     * When true, a Yes answer in dialogYes is handled as No; dialogYes resets it on every call.
     */
    private var pendingDialog = false
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Writes the given coordinates back to form before redrawing, because refreshMap reads them
     * from form and not from these arguments.
     */
    private fun updateLocation(latitude: String?, longitude: String?) {
        addressMarker?.remove()

        form.run {
            this.longitude = longitude
            this.latitude = latitude
        }

        refreshMap()
    }

    /**
     * Lowercases and trims the street name before capitalize and uppercases the street type; the
     * result ends with a comma. A null part becomes the text "null" through the string template.
     */
    private fun buildStreetAddress(): String {
        val streetNumb =
            form.pstreetNum
        val streetName =
            StringFormatUtils.capitalize(form.pStreetName?.lowercase(Locale.getDefault())?.trim())
        val streetType =
            form.pStreetType?.uppercase()

        val addStr = "$streetNumb $streetName $streetType,"

        return addStr
    }

    /**
     * Joins city and state with a comma but no space. For example, city "PERTH", state "WA" and
     * zip "6000" give the capitalized city followed by ",WA 6000".
     */
    private fun buildCityLine(): String {
        val city = form.pcity?.lowercase(Locale.getDefault())?.trim()
        val state = form.pstate
        val zip = form.pPostalCode
        return StringFormatUtils.capitalize(city) + "," + state + " " + zip
    }

    /**
     * For example, type "Unit" and number "4" give "Unit 4,", with a trailing comma before the
     * street part.
     */
    private fun buildUnitLine(): String {
        val type = form.punitType
        val number = form.punitNum

        return "$type $number,"
    }


    /**
     * The parser fills errorMessage from the response; the alert is shown only when that message
     * is non-null and not empty.
     */
    private fun showResponseError(response: Response<*>) {
        val parser = ErrorMessageParser()

        parser.showErrorMessage(response)
        val errorMessage = parser.errorMessage
        if (errorMessage != null) if (!errorMessage.equals("", ignoreCase = true)) dialogUtility().fbDialogAlert(
            this,
                "Validation Failed",
            errorMessage,
            true,
                "OK"
        )
    }

    /**
     * Calls getUnitType and getStreetType when the unit cursor is null, or when the street type
     * cursor is null or has no rows. An empty unit cursor alone does not trigger them. Each cursor
     * that was opened is closed.
     */
    private fun loadLookupTypes() {
        val addType = AddressHelper.addresstypeFilter

        val cursor = AddressHelper.unitCursor(dBAdapter!!, addType)

        if (cursor != null) {
            val streetTypeFilter = AddressHelper.streettypeFilter

            val streetTypeCursor =
                AddressHelper.streetTypeCursor(dBAdapter!!, streetTypeFilter)

            if (streetTypeCursor == null || !streetTypeCursor.moveToFirst()) {
                getUnitType()
                getStreetType()
            }
            streetTypeCursor?.close()
            cursor.close()
        } else {
            getUnitType()
            getStreetType()
        }
    }

    /**
     * Registers a second map callback besides the activity's own onMapReady; it hands the map to
     * configureMap.
     */
    private fun initMap(mapFragObject: SupportMapFragment) {

        mapFragObject.getMapAsync { mMap ->
            configureMap(this, mMap)
        }

    }

    private fun openEditAddress() {

        // Adds editOnly after sendIntentData has filled the intent; JobEditAddress reads this
        // flag.
        val intent = Intent(this, JobEditAddress::class.java)

        sendIntentData(intent)
        // add an extra to only edit the address
        intent.putExtra("editOnly", true)

        startActivity(intent)


    }

    /**
     * This runs on every resume, so the map callbacks and click listeners are registered again
     * each time, and the tab listener is replaced.
     */
    private fun setupViews() {

        // The back arrow goes through onBackClicked to formbayBackButtonPressed.
        binding.formbayHeader.backNormal
            .setOnClickListener { view: View -> onBackClicked(this, view) }

        binding.formbayHeader.formHeader
            .text = getString(R.string.installation_address)

        // form.formType is force-unwrapped, so a form without a type throws here.
        binding.formbayHeader.formHeaderId.text =
            FormHeaders.headerText(this, isVeecs, form.formType!!, formId)


        val mapFragObject =
            supportFragmentManager
                .findFragmentById(R.id.map_fragment) as SupportMapFragment

        // Both this registration and the one in initMap fire once the map is ready, so onMapReady
        // and configureMap each run on every resume.
        mapFragObject.getMapAsync(this)


        initMap(mapFragObject)


        // All three buttons share onClick, which switches on the view id.
        binding.btnEditAddress.setOnClickListener(this)
        binding.btnGetDirection.setOnClickListener(this)
        binding.btnMyLocation.setOnClickListener(this)

        // tab seelection listener
        tabSelectedListener?.let { binding.mapTypeTab.removeOnTabSelectedListener(it) }
        // Any earlier listener is removed first, so repeated resumes keep one listener. Tab
        // positions 0, 1 and 2 map to normal, satellite and hybrid; any other position leaves the
        // type unchanged.
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // get current tab position.
                when (binding.mapTypeTab.selectedTabPosition) {
                    0 -> map?.mapType = GoogleMap.MAP_TYPE_NORMAL
                    1 -> map?.mapType = GoogleMap.MAP_TYPE_SATELLITE
                    2 -> map?.mapType = GoogleMap.MAP_TYPE_HYBRID
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
        binding.mapTypeTab.addOnTabSelectedListener(tabSelectedListener!!)


        // The text set here also becomes the marker snippet in refreshMap and onMapReady.
        val title = buildTitle()

        binding.txtAddress.text = title

    }

    /**
     * Builds a geo URI centred on 0,0 with the coordinates as the q query, for example
     * q=-31.95,115.86, which asks Google Maps to search for that point.
     */
    private fun openInMaps(latitude: String?, longitude: String?) {


        // Create a Uri from an intent string. Use the result to create an Intent.
        val gmmIntentUri = Uri.Builder()
            .scheme("geo")
            .path("0,0")
            .appendQueryParameter("q", "$latitude,$longitude")
            .build()
        // The package is set, so only the Google Maps app can take this intent.
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        // Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps")

        // Attempt to start an activity that can handle the Intent
        startActivity(mapIntent)

    }

    private fun refreshMap() {

        val latLng = LatLng(
            form.latitude?.toDouble() ?: return,
            form.longitude?.toDouble() ?: return
        )

        map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))

        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f), 3000, null)

        // The marker title joins ofName and osName with a space.
        val addressTitle = form.ofName + " " + form.osName
        addressMarker = map?.addMarker(
            MarkerOptions().title(addressTitle).snippet(binding.txtAddress.text.toString()
            )
                .position(latLng)
        )


    }


    /**
     * Leaves out the unit line when unit type and number are both null, or when the unit number is
     * an empty string; otherwise the unit line comes first. An empty unit type with a number still
     * gets the unit line.
     */
    private fun buildTitle(): String {
        val title: String =
            if ((form.punitType == null && form.punitNum == null) || form.punitNum == ""
            ) buildStreetAddress() + " " + buildCityLine() else buildUnitLine() + " " + buildStreetAddress() + " " + buildCityLine()

        return title
    }

    override fun dialogYes() {

        // A pending dialog answered Yes is routed to dialogNo instead of the base Yes handling.
        if (pendingDialog) {
            dialogNo()
            pendingDialog = false
        } else
            super.dialogYes()

        pendingDialog = false
    }

    override fun onClick(arg0: View) {
        super.onClick(arg0)

        when (arg0.id) {
            R.id.btn_get_direction -> {
                // Only latitude is checked; longitude is passed as it is.
                if (form.latitude != null) {
                    openInMaps(form.latitude, form.longitude)
                    // view direction
                    formBayApplication.animationHelper
                        .Apply_Animation(
                            binding.btnGetDirection,
                            AnimationPlayer.AnimationType.BLINKFAST
                        );
                }

            }
            R.id.btn_edit_address -> {

                // Disabled so a second tap cannot start another edit screen; onResume enables it
                // again.
                arg0.isEnabled = false

                openEditAddress()

            }
            R.id.btn_my_location -> {
                // Add a marker at the saved location and move the camera
                updateLocation(form.latitude, form.longitude)
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)

        // Lookups load once here; all view and map wiring waits for onResume.
        binding = DataBindingUtil.setContentView(this, R.layout.job_edit_form_address)


        changeDrawableColor(binding.btnMyLocation)

        loadLookupTypes()

    }

    /**
     * @see android.app.Activity.onResume
     */
    override fun onResume() {
        super.onResume()

        binding.btnEditAddress.isEnabled = true

        // hideButtonsOnResume lives in the companion object, so it is shared by all instances,
        // though it is read again from the intent on each resume.
        hideButtonsOnResume = intent.getBooleanExtra("True", false)

        // Nothing shown here makes the hidden edit button and divider visible again.
        if (hideButtonsOnResume || inProgress) {
            binding.btnEditAddress.visibility = View.GONE
            binding.dividerLayout.visibility = View.GONE
            hideButtonsOnResume = false
        }

        setupViews()
    }

    override fun onError(response: Response<*>?, id: Long) {
        super.onError(response, id)
        // A null response throws here, after the base handler has run.
        showResponseError(response!!)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        val lat = form.latitude;
        val lng = form.longitude;

        var latLng: LatLng? = null
        // A marker and camera move happen only when both coordinates are non-null.
        if (lng != null) {
            val lngValue = lng.toDouble()
            if (lat != null) {
                latLng = LatLng(lat.toDouble(), lngValue)
            }
        }

        var update: CameraUpdate? = null
        if (latLng != null) {
            update = CameraUpdateFactory.newLatLngZoom(latLng, 13f)
        }
        if (update != null) {
            googleMap.moveCamera(update)
        }

        var markerOptions: MarkerOptions? = null

        if (latLng != null) {
            // The title uses osName alone, unlike the one in refreshMap.
            markerOptions = MarkerOptions().title(form.osName)
                .snippet(binding.txtAddress.text.toString()).position(latLng)

        }

        if (markerOptions != null) {
            // This marker is not stored in addressMarker, so updateLocation does not remove it.
            googleMap.addMarker(markerOptions)
        }

    }

    companion object {
        private var hideButtonsOnResume = false


        private fun configureMap(context: JobEditInstallationAddress, mMap: GoogleMap) {

            // Reads the map type from FormMapFragment.MAP_TYPE, not from the selected tab; values
            // outside 0 to 2 keep the default type.
            when (FormMapFragment.MAP_TYPE) {
                0 -> mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                1 -> mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                2 -> mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            }

            // The activity receives the map only here; until then its map property is null.
            context.map = mMap

            val currentNightMode =
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> {}   // Night mode is not active, use day theme

                Configuration.UI_MODE_NIGHT_YES -> {   // Night mode is active, use night theme

                    try {
                        // Customise the styling of the base map using a JSON object defined
                        // in a raw resource file.
                        val success =
                            context.map!!.setMapStyle(
                                MapStyleOptions.loadRawResourceStyle(
                                    context, R.raw.mapstyle
                                )
                            )
                        // A bad style is only logged, and the map keeps its default look.
                        if (!success) {
                            Log.e(BaseFormsListFragment.TAG, "Style parsing failed.")
                        }
                    } catch (e: Resources.NotFoundException) {
                        Log.e(
                            BaseFormsListFragment.TAG,
                            "Can't find style. Error: ", e
                        )
                    }
                }

                Configuration.UI_MODE_NIGHT_UNDEFINED -> {}  // We don't know what mode we're in, assume notnight
            }

            // Clears map of previous markers
            mMap.clear()

            // Runs after the map is cleared, so the saved location gets a fresh marker and an
            // animated camera move.
            context.updateLocation(context.form.latitude, context.form.longitude)

            mMap.setOnMarkerClickListener { marker -> onMarkerClicked(marker) }
        }

        /**
         * Shows the info window and returns false, so Google Maps also applies its default
         * marker-click handling.
         */
        private fun onMarkerClicked(marker: Marker): Boolean {
            marker.zIndex
            marker.showInfoWindow()
            return false
        }

        /**
         * The view argument is not used.
         */
        private fun onBackClicked(context: JobEditInstallationAddress, view: View) {
            context.formbayBackButtonPressed()
        }
    }
}
