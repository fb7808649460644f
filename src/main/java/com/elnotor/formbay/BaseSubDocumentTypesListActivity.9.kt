package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.utilties.TextStyler.ColorType
import com.elnotor.formbay.utilties.TextStyler.FontType
import com.elnotor.formbay.utilties.TextStyler.TextSizeType

import app.form.model.LongArrayUtils

abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(), View.OnClickListener,
	SwipyRefreshLayout.OnRefreshListener {

	protected inner class FormInstanceLocal(
			/** Instance name. Optional. No name if not present  */
			val name: String?, val formInstanceStructure: String?, val formInstanceValues: String?,
			val formInstanceAssignment: String?, val status: Int,
			/** Form Instance id  */
			val formInstanceId: Long, val isConflicetd: Boolean, val formConflictedValues: String?,
			val isValidated: Boolean, val isEnabled: Boolean, val formSectionCompleted: String?,
			val fb2FormId: Int, val isOptional: Boolean) : Comparable<FormInstanceLocal> {

		/**
		 * Only the setter assigns this. It feeds hashCode but not equals.
		 */
		private var formsetId: Int = 0
		var roleIndex: Long = 0

		fun setFormsetId(formsetId: Int) {
			this.formsetId = formsetId
		}

		override fun equals(other: Any?): Boolean {
			// An instance with formInstanceId 0 equals nothing, not even itself, so equals-based
			// lookups only match instances with a non-zero id.
			return if (formInstanceId != 0L) {
				formInstanceId == (other as FormInstanceLocal).formInstanceId
			} else {
				false
			}
		}

		override fun hashCode(): Int {
			return (((((((((((((name?.hashCode() ?: 0) * 31 + (formInstanceStructure?.hashCode() ?: 0)) * 31 +
					(formInstanceValues?.hashCode() ?: 0)) * 31 + (formInstanceAssignment?.hashCode() ?: 0)) * 31 +
					status) * 31 + formInstanceId.hashCode()) * 31 + isConflicetd.hashCode()) * 31 +
					(formConflictedValues?.hashCode() ?: 0)) * 31 + isValidated.hashCode()) * 31 + isEnabled.hashCode()) * 31 +
					(formSectionCompleted?.hashCode() ?: 0)) * 31 + formsetId) * 31 + roleIndex.hashCode())
		}

		override fun toString(): String {
			return "FormInstanceLocal [formInstanceData exists=${formInstanceValues != null}, formInstanceName=$name, formInstanceId=$formInstanceId]"
		}

		override fun compareTo(other: FormInstanceLocal): Int {
			// The order comes from the difference of the two ids, cut down to Int.
			return (formInstanceId - other.formInstanceId).toInt()
		}
	}

	inner class ConnectivityReceiver : BroadcastReceiver() {

		override fun onReceive(arg0: Context, intent: Intent) {
			// Missing extras default to -1, which fails the > 0 checks below.
			val formId = intent.getIntExtra("formid", -1)
			val formSetId = intent.getLongExtra("formsetid", -1)
			val refresh = intent.getStringExtra("refresh")
			// "refresh" is matched ignoring case. It reloads without any id check unless instype
			// is 1.
			if (refresh != null && refresh.equals("refresh", ignoreCase = true) && instype != 1) {
				getFormInstanceValues()

			} else if (formId > 0 && formId == this@BaseSubDocumentTypesListActivity.formId || formSetId > 0 && LongArrayUtils.hasLong(this@BaseSubDocumentTypesListActivity.formSetId, formSetId) && instype != 1) {
				// On a formId match the incoming formset id may be missing from the array. It is
				// appended so that later broadcasts for that formset pass the hasLong check.
				if (!LongArrayUtils.hasLong(this@BaseSubDocumentTypesListActivity.formSetId, formSetId)) {
					this@BaseSubDocumentTypesListActivity.formSetId = LongArrayUtils.extendArray(this@BaseSubDocumentTypesListActivity.formSetId,
						formSetId)
				}
				// Set before getFormInstanceValues so the reload sees the new value.
				this@BaseSubDocumentTypesListActivity.refType = 1

				getFormInstanceValues()
			}
		}
	}

	protected inner class AdapterChangeObserver : DataSetObserver() {

		override fun onChanged() {
			// Any data change on the observed adapter rebuilds it through resetAdapter.
			resetAdapter()
		}
	}

	protected inner class OptionsAdapter : BaseAdapter() {

		override fun getCount(): Int {

			return try {
				// A null array yields an empty list, and any failure reading it also counts as 0.
				if (extraOptionArray != null) extraOptionArray!!.size else 0
			} catch (e: Exception) {
				0
			}

		}

		/**
		 * Returning false makes ListView ask isEnabled for each row instead of treating every row
		 * as enabled.
		 */
		override fun areAllItemsEnabled(): Boolean {
			return false
		}

		override fun getItem(position: Int): Any {
			return extraOptionArray!![position]
		}

		override fun getItemId(position: Int): Long {
			return 0
		}

		// Row views are tagged 1 for the header and 2 for an option row
		@SuppressLint("InflateParams", "DefaultLocale")
		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			var convertView = convertView
			// Every entry, including index 0, must be an OptionItem. Row 0 ignores the item's
			// content and always shows the miscellaneous header.
			val item = getItem(position) as OptionItem

			if (position == 0) {
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.list_header_view, parent, false)
					convertView.tag = 1

				}

				// This adapter does not override getItemViewType, so ListView may hand a recycled
				// view of the other kind. The tag decides whether to inflate again.
				val vType = convertView.tag as Int
				if (vType != 1) {
					convertView = layoutInflater.inflate(R.layout.list_header_view, parent, false)
					convertView.tag = 1
				}
				val headerTitle = convertView!!.findViewById<View>(android.R.id.title) as TextView
				headerTitle.text = getString(R.string.lbl_miscellaneous)
				headerTitle.isAllCaps = true
				headerTitle.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.light_black))
				formbayApplication.fontHelper.applyFont(headerTitle, TextSizeType.LARGE, FontType.SEMI_BOLD,
					ColorType.FORM_DETAIL_HEADER_COLOR)

			} else {

				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.miscellaneous_list, null, false)
					convertView.tag = 2
				}

				val vType = convertView.tag as Int
				if (vType != 2) {
					convertView = layoutInflater.inflate(R.layout.miscellaneous_list, null, false)
					convertView.tag = 2
				}

				(convertView!!.findViewById<View>(R.id.parent_layout) as RelativeLayout).setBackgroundResource(R.color.white)
				val image = convertView.findViewById<View>(android.R.id.icon) as ImageView
				val reUploadIcon = convertView.findViewById<View>(android.R.id.icon1) as ImageView
				val title = convertView.findViewById<View>(android.R.id.text1) as TextView
				val subdocLayout = convertView.findViewById<View>(R.id.subdoc_layout) as RelativeLayout
				setViewWidth(title)
				title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.light_black))
				formbayApplication.fontHelper.applyFont(title, TextSizeType.LARGE, FontType.SEMI_BOLD, ColorType.FORM_DETAIL_HEADER_COLOR)

				val title2 = convertView.findViewById<View>(android.R.id.text2) as TextView
				// The second line is hidden for every option, though it is still styled below.
				title2.visibility = View.GONE
				title2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
				formbayApplication.fontHelper.applyFont(title2, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.FIELDS_COLOR)

				title.text = item.optionTitle
				val nameText = convertView.findViewById<View>(R.id.name_text) as TextView
				nameText.text = item.optionSubTitle
				nameText.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
				title2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
				formbayApplication.fontHelper.applyFont(nameText, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.LIGHT)
				formbayApplication.fontHelper.applyFont(title2, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.FIELDS_COLOR)
				when (item.optionId) {

					OPTION_WARNING -> {
						if (retryToPerformSPV()) {
							title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
							formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.FIELDS_COLOR)

						} else {
							title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
							formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.LIGHT)
							subdocLayout.setBackgroundResource(R.color.transparent)
						}
						image.setImageResource(R.drawable.warning_yellow)
					}
					OPTION_JOB_REUPLOAD -> image.setImageResource(R.drawable.job_reupload_normal)
					OPTION_RE_UPLOAD -> {
						image.setImageResource(R.drawable.job_reupload_normal)
						if (isNeedToEnableReUploadSection()) {
							reUploadIcon.visibility = View.VISIBLE
						} else {
							title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.ExtraLight))
							title2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
							nameText.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.ExtraLight))
							formbayApplication.fontHelper.applyFont(title, TextSizeType.LARGE, FontType.SEMI_BOLD, ColorType.EXTRALIGHT)
							formbayApplication.fontHelper.applyFont(title2, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.LIGHT)
							formbayApplication.fontHelper.applyFont(nameText, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.EXTRALIGHT)
							subdocLayout.setBackgroundResource(R.color.white)
							reUploadIcon.visibility = View.GONE
						}
					}
					OPTION_UPLOAD -> {
						val uploadPending = countPendingUploads()
						if (uploadPending > 0) {
							// With 3 pending uploads and title "Upload", this shows "Upload (3)".
							title.text = String.format("%s (%d)", item.optionTitle, uploadPending)
							title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
							formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.FIELDS_COLOR)

						} else {
							title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
							formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.LIGHT)
							subdocLayout.setBackgroundResource(R.color.transparent)
							title.text = item.optionTitle
						}
						image.setImageResource(R.drawable.job_upload_normal)
					}
					OPTION_SIGN -> {
						image.setImageResource(R.drawable.signature_icon_extra_light)
						val layoutParams = title.layoutParams as RelativeLayout.LayoutParams
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
						title.layoutParams = layoutParams

					}
				}
			}
			return convertView
		}
	}

	class FormAlert {
		var formId: Int = 0
		var formType: String? = null
		var installerName: String? = null
		var alertType: Int = 0
	}

	protected inner class OptionItem {
		var optionTitle: String? = null
		var optionSubTitle: String? = null
		var optionId: Int = 0
	}

	inner class DocumentListAdapter internal constructor() : BaseAdapter() {

		private val inflater: LayoutInflater = LayoutInflater.from(this@BaseSubDocumentTypesListActivity)

		override fun getCount(): Int {
			// Sums block counts, which include each block's header, so it matches the positions
			// walked in getItemViewType.
			var count = 0
			for (item in mDocumentTypeNew) {
				count += item.count
			}
			return count
		}

		// The first position of each document type block is its header (0), the rest are items (1)
		override fun getItemViewType(position: Int): Int {
			// Each block's count includes its header row. With counts [3, 2], position 0 gives 0,
			// 1 and 2 give 1, 3 gives 0, 4 gives 1, and 5 is past the end and gives -1.
			var remaining = position
			for (item in mDocumentTypeNew) {
				if (remaining == 0) {
					return 0
				}
				val count = item.count
				if (remaining < count) {
					return 1
				}
				remaining -= count
			}
			return -1
		}
	}

	companion object {

		/**
		 * These ids are matched in OptionsAdapter.getView. Any other optionId gets only the base
		 * row styling and no icon.
		 */
		const val OPTION_RE_UPLOAD = 4
		const val OPTION_UPLOAD = 2
		const val OPTION_JOB_REUPLOAD = 3
		const val OPTION_WARNING = 1
		const val OPTION_SIGN = 5
	}


}
