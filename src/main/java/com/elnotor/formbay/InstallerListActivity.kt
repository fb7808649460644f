/*
 * Lists installers and opens the login screen, either for the chosen installer or to enter a
 * different account. On each resume, onResume looks up the views, sets the adapter and attaches
 * listeners. Tapping a row reads the username column of that row's cursor and passes it as
 * "I_name" with "prefer_login" set. The change-account button instead opens login with flags that
 * ask for an empty user field. The image-compression callback is handed on to compressImage.
 */
package com.elnotor.formbay

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.adapters.ImageCompressionInterface

class InstallerListActivity : BaseAuthentication(), View.OnClickListener, ImageCompressionInterface {

	private var installerListView: ListView? = null
	private var changeAccountButton: Button? = null

	companion object

	private fun openLoginWithName(uName: String) {
		val intent = Intent(applicationContext, LoginActivity::class.java)
		intent.putExtra("I_name", uName)
		intent.putExtra("prefer_login", true)
		startActivity(intent)
	}

	private fun setupListeners() {
		changeAccountButton!!.setOnClickListener(this)

		installerListView!!.setOnItemClickListener { parent, _, position, _ ->
			val installerCursor = parent.getItemAtPosition(position) as Cursor
			// The non-null assertion on the next line throws if the row's username is null.
			val uName = installerCursor.getString(installerCursor.getColumnIndex("username"))
			openLoginWithName(uName!!)
		}
	}

	private fun initializeControl() {
		installerListView = findViewById(R.id.installer_list)
		installerListView!!.adapter = installerAdapter()
		changeAccountButton = findViewById(R.id.change_acct_btn)
	}

	override fun applyImageCompression(filePath: String?, mImageView: SelectableRoundedImageView?) {
		// The non-null assertion throws if the callback receives no image view.
		compressImage(filePath, mImageView!!)
	}

	override fun onClick(view: View) {
		when (view.id) {
			R.id.change_acct_btn -> {
				val intent = Intent(applicationContext, LoginActivity::class.java)
				intent.putExtra("formslist_activity", true)
				intent.putExtra("empty_user_field", true)
				startActivity(intent)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.installer_list_layout)
	}

	override fun onResume() {
		// The views and listeners are bound again on every resume, before super.onResume runs.
		initializeControl()
		setupListeners()
		super.onResume()
	}

}
