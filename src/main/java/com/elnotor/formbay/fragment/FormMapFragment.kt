/*
 * Shows the forms in instDateList as pins on a Google map, with a pin image chosen by form status,
 * plus a titled marker at the device position from locationUtility. The camera target is held in
 * latitude and longitude, filled either from locationUtility or from the rows of formListCursor,
 * and recenterPending records that the next loadMap should animate the camera there. loadMap does
 * all drawing inside the getMapAsync callback, clearing the map and re-adding every marker and
 * listener on each call, so callers only change state and then call it. Each pin's z-index carries
 * its list index, which links a tapped pin to its info window and to moveToJob.
 */
package com.elnotor.formbay.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.elnotor.formbay.R
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.utilties.TextStyler

import app.calendar.DateEvent
import app.photo.FormHeaders

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FormMapFragment : BaseFormsListFragment() {

    /**
     * Found through the child fragment manager in onCreateView; while it is null, loadMap and
     * refreshMap draw nothing.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Camera target for the next recenter; it stays at 0.0, 0.0 until cacheLocation or
     * getInstallLocation finds a value.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var googleMap: GoogleMap? = null
    private var recenterPending = false

    /**
     * Copies the device position only when locationUtility has a latitude, and assumes longtitude
     * is set whenever latitude is; otherwise the previous target stays.
     */
    private fun cacheLocation() {
        locationUtility?.let {
            val lat = it.latitude
            if (lat != null) {
                latitude = lat.toDouble()
                longitude = it.longtitude!!.toDouble()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Caching here, before onCreateView sets recenterPending and calls loadMap, lets the first
        // map load center on the device position.
        cacheLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateFormListCursor()
    }

    @SuppressLint("Range")
    fun getInstallLocation() {
        // Does nothing unless isMapFragment is true, leaving the target and recenterPending
        // untouched.
        if (!isMapFragment) return
        try {
            if (formListCursor != null) {
                if (formListCursor?.moveToFirst() == true) {
                    // Every row overwrites the target, so rows (1.0, 2.0) then (3.0, 4.0) leave
                    // 3.0, 4.0. Any exception ends the scan with the values read so far, and
                    // recenterPending is set only if at least one row was read.
                    do {
                        latitude = formListCursor?.getDouble(formListCursor?.getColumnIndex("latitude")!!)!!
                        longitude = formListCursor?.getDouble(formListCursor?.getColumnIndex("longitude")!!)!!
                        recenterPending = true
                    } while (formListCursor?.moveToNext()!!)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    fun getMyLocation() {
        // Setting -1 makes the when in loadMap match no case, so a later loadMap keeps the current
        // map type.
        MAP_TYPE =  -1
        if (googleMap != null && locationUtility?.latitude != null) {
            val cameraPosition = CameraPosition.builder().target(
                LatLng(
                    locationUtility?.latitude?.toDouble()!!,
                    locationUtility?.longtitude?.toDouble()!!
                )
            ).zoom(15f).bearing(0f).tilt(45f).build()
            // Moves the camera straight to the device position at zoom 15 over 100 ms, without
            // changing recenterPending or the cached target. The toast covers both a map that is
            // not ready yet and an unknown location.
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null)
        } else {
            Toast.makeText(requireActivity(), "unable to find location", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun instDate(eventItem: DateEvent): SpannableStringBuilder? {
        try {
            val cal = Calendar.getInstance()
            cal.setTime(eventItem.date.getDate())

            val date = "<big> <b>" + SimpleDateFormat("dd").format(cal.time) + "</big></b>"
            var month =
                "<small> <br>" + SimpleDateFormat("MMM").format(cal.time) + "</br></small>"
            // Upper-cases in the default locale and strips dots, so a month abbreviation such as
            // "Jan." becomes "JAN". The tags are upper-cased too, which HTML parsing accepts.
            month = month.uppercase(Locale.getDefault()).replace(".","")
            val year = "<font color='#bcbcbc'><small><small><br>" + SimpleDateFormat("yyyy").format(cal.time) + "</small></small></font></br>"
            val html = date + month + year
            val styledText: Spanned = HtmlCompat.fromHtml(
                html,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            val ssb = SpannableStringBuilder()
            ssb.append(styledText)
            return ssb
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Reached only after a ParseException; other exceptions propagate to the caller.
        return null
    }


    fun refreshMap(type: Int) {
        // Stored in the companion, so the choice also applies to other instances and later views.
        // In loadMap, 0, 1 and 2 select normal, satellite and hybrid.
        MAP_TYPE = type
        mapFragment?.let {
            loadMap()
        }
    }

    /**
     * Only sets the target and the flag; the camera moves on the next loadMap call, for example
     * through refreshMap. A non-blank string takes the target from the form rows, and a blank one
     * returns it to the device position.
     */
    fun searchLocation(location: String) {
        if (location.isNotBlank()) {
            getInstallLocation()
        } else {
            cacheLocation()
            recenterPending = true
        }
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            // Reloads the cursor and adapters each time the page becomes visible.
            updateFormListCursor()
            notifyEarlyAdapters()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.map_fragment, container, false)
        // Is null if the layout has no map fragment under R.id.frg, and then no map is loaded.
        mapFragment = childFragmentManager.findFragmentById(R.id.frg) as SupportMapFragment?
        recenterPending = true
        loadMap()
        return rootView
    }

    fun loadMap() {
        // All work runs in the callback once the map is ready, so the fields read here, such as
        // recenterPending and instDateList, hold their values from that later time.
        mapFragment?.getMapAsync { mMap ->
            when (MAP_TYPE) {
                0 -> mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                1 -> mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                2 -> mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            }
            googleMap = mMap
            val currentNightMode: Int =
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Only night mode loads the raw style resource; the other modes leave the map's style
            // as it is.
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> {
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    try {
                        val success: Boolean = googleMap?.setMapStyle(activity?.let {
                            MapStyleOptions.loadRawResourceStyle(
                                it, R.raw.mapstyle
                            )
                        })?.not() ?: true
                        if (success) {
                            Log.e(
                                TAG,
                                "Style parsing failed."
                            )
                        }
                    } catch (e: Resources.NotFoundException) {
                        Log.e(
                            TAG,
                            "Can't find style. Error: ",
                            e
                        )
                    }
                }

                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                }
            }
            // Clearing first lets loadMap run any number of times without piling up duplicate
            // markers.
            mMap.clear()
            mMap.setOnMarkerClickListener(onMarkerTapped)

            try {
                // The camera moves at most once per request. The flag is set by onCreateView,
                // searchLocation and getInstallLocation. The current zoom is passed on, so it is
                // kept.
                if (recenterPending) {
                    val cameraPosition = CameraPosition.builder().target(LatLng(latitude, longitude))
                        .zoom(mMap.cameraPosition.zoom).bearing(0f).tilt(45f).build()
                    googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null)
                    recenterPending = false
                }
                val latitude = locationUtility?.latitude
                val longitude = locationUtility?.longtitude
                val latLng = if (latitude != null && longitude != null) LatLng(latitude.toDouble(),
                    longitude.toDouble()
                ) else null
                // The user's own marker gets a negative z-index so it has no info window
                latLng?.let {
                    mMap.addMarker(MarkerOptions()
                            .position(it).title(userName).zIndex(-1f))
                }
                // getInfoWindow and onInfoWindowTapped use each pin's z-index, taken from
                // e.position, as the index into instDateList, so e.position must equal the item's
                // index in that list.
                for (i in 0 until instDateList.size) {
                    val e = instDateList[i]
                    // Status 0 gets the new pin, 3 the completed pin and every other value the
                    // active pin. Each drawable must be a BitmapDrawable for the cast to succeed.
                    var icon: BitmapDescriptor = when (e.formStaus) {
                        0 -> BitmapDescriptorFactory.fromBitmap((ContextCompat.getDrawable(requireActivity(), R.drawable.home_pin_new) as BitmapDrawable).bitmap)
                        3 ->  BitmapDescriptorFactory.fromBitmap((ContextCompat.getDrawable(requireActivity(), R.drawable.home_pin_completed) as BitmapDrawable).bitmap)
                        else -> BitmapDescriptorFactory.fromBitmap((ContextCompat.getDrawable(requireActivity(), R.drawable.home_pin_active) as BitmapDrawable).bitmap)
                    }
                    val position = LatLng(e.latitude, e.longitude)
                    mMap.addMarker(MarkerOptions().position(position).icon(icon).zIndex(e.position.toFloat()))
                }
                mMap.setOnInfoWindowClickListener(onInfoWindowTapped)
                mMap.setInfoWindowAdapter(MarkerInfoWindowAdapter(this))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Supplies the whole info window for a form pin, filled from the instDateList entry at the
     * marker's z-index.
     */
    private class MarkerInfoWindowAdapter(private val fragment: FormMapFragment) :
        GoogleMap.InfoWindowAdapter {
        @SuppressLint("SetTextI18n")
        override fun getInfoWindow(marker: Marker): View? {
            // The user's marker has z-index -1, so this returns before the list lookup, where -1
            // would be out of range.
            if (marker.zIndex.toInt() < 0) return null
            val eventItem = fragment.instDateList[marker.zIndex.toInt()]
            val ContextThemeWrapper = ContextThemeWrapper(fragment.activity, null)
            val infoWindow = ContextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            val infoView = (infoWindow as LayoutInflater)
                .inflate(R.layout.google_map_marker_info, null)
            val instalDate = infoView?.findViewById(R.id.inst_date) as TextView
            val formTypeFormId = infoView.findViewById(R.id.form_type_form_id) as TextView
            val ownerName = infoView.findViewById(R.id.owner_name) as TextView
            instalDate.text = fragment.instDate(eventItem)
            formTypeFormId.text = FormHeaders.headerText(
                fragment.requireActivity(),
                eventItem.isVeecs > 0, eventItem.formTye,
                eventItem.formId.toInt()
            )
            ownerName.text = eventItem.ownerName
            fragment.formbayApplication.fontHelper
                .applyFont(instalDate, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL)
            fragment.formbayApplication.fontHelper
                .applyFont(formTypeFormId, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.SEMI_BOLD)
            fragment.formbayApplication.fontHelper
                .applyFont(ownerName, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.LIGHT)
            return infoView
        }

        /**
         * Not consulted for form pins, since getInfoWindow already returns a view for them.
         */
        override fun getInfoContents(marker: Marker): View? {
            return null
        }
    }

    private var onMarkerTapped: GoogleMap.OnMarkerClickListener = GoogleMap.OnMarkerClickListener {
        it.showInfoWindow()
        // Returning false also keeps the map's default handling of the tap, such as centering on
        // the marker.
        false
    }

    private var onInfoWindowTapped: GoogleMap.OnInfoWindowClickListener =
        GoogleMap.OnInfoWindowClickListener {
            // Sets target fragment 2 before moveToJob receives the list index carried in the
            // marker's z-index.
            setTargetFragment(2)
            moveToJob(it.zIndex.toInt())
        }

    companion object {
        /**
         * Shared by every instance and read from outside through getMAP_TYPE. It starts at 0, the
         * normal map type.
         */
        internal var MAP_TYPE = 0
        fun getMAP_TYPE(): Int = MAP_TYPE
    }
}
