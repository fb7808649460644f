/*
 * Opens and shapes the app's local SQLite file: FormDatabase owns one SQLiteOpenHelper and one
 * connection, and hands out raw query cursors over that connection. Callers must build it with a
 * non-null Context, call open before getCursor, isOpen or close, and close the cursors they
 * receive. Opening through the helper is what starts the schema work. A file with no tables gets
 * every table and index from onCreate, and a file at an older version is walked forward by chained
 * single-step migrations in onUpgrade, or dropped and rebuilt when it is below version 29. No
 * foreign keys are declared, so links between tables depend on the code that writes the rows.
 */
package app.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * Thin wrapper whose lifecycle is construct, then open, then queries, then close; the helper is
 * created once per instance, while db is reassigned on every open call.
 */
class FormDatabase(context: Context?) {
    /**
     * Built before the init block runs, because Kotlin runs property initializers and init blocks
     * in source order; a null context reaches the SQLiteOpenHelper constructor before init rejects
     * it.
     */
    private val helper: FormDatabaseHelper = FormDatabaseHelper(context)
    /**
     * Only open assigns this. Reading it through getCursor, isOpen or close before open has
     * succeeded throws UninitializedPropertyAccessException, and the private setter keeps outside
     * code from swapping the connection.
     */
    lateinit var db: SQLiteDatabase
        private set

    /**
     * Closes the connection first and then the helper, which also closes any database the helper
     * still caches. If open never assigned db, the first line throws and the helper is left open.
     */
    fun close() {
        db.close()
        helper.close()
    }

    @JvmOverloads
    fun getCursor(
        table: String?,
        columns: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String? = null
    ): Cursor {
        // table!! throws NullPointerException on a null table; every other null is passed on to
        // SQLiteDatabase.query, which drops that clause. For example, getCursor("forms", null,
        // "user=?", arrayOf("x"), null, null, "_id DESC") runs SELECT * FROM forms WHERE user=?
        // ORDER BY _id DESC with x bound to the placeholder.
        return db.query(
            table!!,
            columns,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        )
    }

    /**
     * Reads the live state of the current connection, so it turns false after close; like the
     * other members, it throws if open was never called.
     */
    val isOpen: Boolean
        get() = db.isOpen


    /**
     * Getting the database from the helper is what makes SQLiteOpenHelper run onCreate or
     * onUpgrade, so a slow or failing migration surfaces here, inside this try. readOnly only
     * selects which helper getter is used.
     */
    fun open(readOnly: Boolean) {
        try {
            // If this line succeeds and a later line in the try throws, db already holds this
            // handle, and the retry below assigns it again.
            db = if (readOnly) helper.readableDatabase else helper.writableDatabase
            // Only the first attempt turns write-ahead logging off; the retry path skips this
            // call, so a connection obtained on the retry keeps whatever journal mode it already
            // had.
            db.disableWriteAheadLogging()
            db.setLockingEnabled(false)
        } catch (e: Exception) {
            // retry the open once before reporting the failure: a second failure, in either
            // call, is logged and thrown to the caller, so a file that never opens does not keep
            // the calling thread spinning here.
            try {
                // The second and last attempt. The helper normally caches an open database, so
                // after a partial first success this usually returns the same handle instead of
                // opening the file again.
                db = if (readOnly) helper.readableDatabase else helper.writableDatabase
                db.setLockingEnabled(false)
            } catch (retryError: Exception) {
                // Uses the same log tag as the helper's onCreate and onUpgrade messages, so a
                // single filter shows both the open failure and any migration logging before it.
                Log.e("DBAdapter", "Unable to open database", retryError)
                // Rethrows the retry's exception unchanged; the first attempt's exception is not
                // chained onto it, so only the second cause reaches the caller.
                throw retryError
            }
        }
    }

    /**
     * Keeps the context for the SharedPreferences writes made by some migration steps.
     * DATABASE_NAME and DATABASE_VERSION from the companion decide which file is opened and
     * whether onCreate or onUpgrade runs.
     */
    private class FormDatabaseHelper(private val context: Context?) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        /**
         * SQLiteOpenHelper calls this only for a file without a stored version and wraps it in one
         * transaction, so if any statement below fails, the whole schema is rolled back and
         * creation is tried again on the next open.
         */
        override fun onCreate(db: SQLiteDatabase) {
            Log.v("DBAdapter", "onCreate db")

            // The widest table. Every column that a migration adds to forms must also appear here,
            // so that a fresh install and an upgraded install expose the same columns to queries.
            // Length suffixes such as VARCHAR(100) or INTEGER(1) only set SQLite type affinity and
            // are never enforced as limits.
            db.execSQL(
                "CREATE TABLE forms ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, punitnum TEXT, punittype VARCHAR(50), punitcode VARCHAR(50), pstreettypecode VARCHAR(100), pstreetnum INTEGER,"
                        + "pstreetname VARCHAR(100), pstreettype VARCHAR(100), pcity VARCHAR(100), pstate VARCHAR(100),postal_code VARCHAR(20),group_id VARCHAR(100), ofname VARCHAR(100), osname VARCHAR(100), pfname VARCHAR(100), psname VARCHAR(100), nmi VARCHAR(100), ifname VARCHAR(100),isname VARCHAR(100),acode VARCHAR(100),form_status INTEGER,instype INTEGER(1),npanels INTEGER(2),serials VARCHAR(200),user Varchar(200),verified_response TEXT,ftype TEXT "
                        + ",required_subdocument_types Varchar(200),required_verification_subdocument_types Varchar(200),ass_url TEXT,form_names TEXT,formset_id INTEGER , inst_date VARCHAR(150) , critical_alert INTEGER "
                        + ",replacement INTEGER ,modifiedinstdate INTEGER,is_installation_verified INTEGER,is_serial_verified_enabled INTEGER DEFAULT 0,is_showInvalid INTEGER DEFAULT 0,is_serialRestricted INTEGER DEFAULT 0"
                        + ",iid INTEGER ,did INTEGER ,eid INTEGER ,comment TEXT,additional INTEGER,p_brand VARCHAR(150),p_model VARCHAR(150),i_brand VARCHAR(150),i_series VARCHAR(150),i_model VARCHAR(150),clinet_id INTEGER,rating INTEGER,issued_subdocument_types Varchar(200) ,completed_subdocument_types Varchar(200) ,inst_timestamp INTEGER,ophone Varchar(200), oemail Varchar(200), omobile Varchar(200), subdomain INTEGER, activity_id INTEGER DEFAULT 0 "
                        + ", nlamps INTEGER DEFAULT 0,p_brand2 VARCHAR(150),p_model2 VARCHAR(150),nlamps2 INTEGER DEFAULT 0,p_company  VARCHAR(150),installation_status INTEGER DEFAULT 1"
                        + ",transaction_id VARCHAR(150),paymentenabled INTEGER DEFAULT 0,verification_status INTEGER DEFAULT 0,urref Varchar(200),readonly_subdocs varchar(300),is_helper_editjob Varchar(200)"
                        + ",pending_fb1_sign INTEGER,pending_fb2_sign INTEGER,total_fb2_docs INTEGER,unfinalized_fb2_docs INTEGER,pending_serials INTEGER,pending_photos INTEGER"
                        + ",ninverter INTEGER(2),address_type INTEGER DEFAULT 0,system_mode INTEGER DEFAULT 0,panel_wattage VARCHAR(20),inverter_wattage VARCHAR(20),is_ccp_required INTEGER DEFAULT 0, is_date_confirmed INTEGER DEFAULT 0, is_date_confirmed_locally INTEGER DEFAULT 0"
                        + ", subdomain_name VARCHAR(100),tank_size VARCHAR(20),prior_panel_install TEXT,panel_facing_direction TEXT,is_existing_system INTEGER DEFAULT 0,is_commissiondate_popup_confirmed_by_user INTEGER DEFAULT 0,panel_count_swh INTEGER(2),latitude VARCHAR(20),longitude VARCHAR(20)"
                        + ",installer_name TEXT,installer_fname TEXT,installer_sname TEXT,designer_fname TEXT,designer_sname TEXT,electrician_fname TEXT,electrician_sname TEXT,designer_name TEXT,electrician_name TEXT,abn TEXT"
                        + ",signee_name TEXT,signee_pos TEXT,owner_type TEXT,owner_organisation TEXT,installer_email TEXT,installer_phone TEXT,installer_mobile TEXT,installer_profile_pic TEXT,designer_email TEXT,designer_phone TEXT,designer_mobile TEXT,designer_profile_pic TEXT,electrician_email TEXT,electrician_phone TEXT,electrician_mobile TEXT,electrician_profile_pic TEXT,battery_brand TEXT"
                        + ",battery_model TEXT,nbattery TEXT,battery_wattage TEXT,battery_agg_control INTEGER DEFAULT 0,battery_setting_changed INTEGER DEFAULT 0,retailer_company TEXT,retailer_logo TEXT,retailer_phone TEXT,retailer_email TEXT"
                        + ",retailer_name TEXT,installation_type INTEGER,inverter_rated_power TEXT,sell_job INTEGER DEFAULT 0,total_stc TEXT,approved_price TEXT,job_sell_amount TEXT,trading_date TEXT,system_secondHand INTEGER DEFAULT 0,claimed INTEGER DEFAULT 0,count INTEGER DEFAULT 0,stc_tank_serials TEXT,stc_tank_size VARCHAR(20),purpose INTEGER DEFAULT 0"
                        + ",jobs_available INTEGER DEFAULT 0,gst INTEGER DEFAULT 0,deeming_period TEXT,required_document TEXT,is_veecs INTEGER DEFAULT 0,inst_orer_status TEXT,desig_orer_status TEXT,elect_orer_status TEXT"
                        + ",evergen_status INTEGER DEFAULT 0,installer_complete INTEGER DEFAULT 0,ccew_formid INTEGER,nmi_company_name TEXT,restricted_to_captured_document INTEGER DEFAULT -1);"
            )


            // A fresh install builds this table with locked_id, condition and evergen_dec already
            // present; upgraded files gain those columns from upgradefrom34to35 and
            // upgradeFrom41to42.
            db.execSQL(
                "CREATE TABLE subdocument_types ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER(10), document_type_server_id " +
                        "INTEGER(10), name VARCHAR(100), type INTEGER(2), majorDeclaration TEXT, minorDeclaration TEXT, optional INTEGER(1), locked_id INTEGER(10), condition TEXT, associate_photo_id INTEGER(10),evergen_dec TEXT);"
            )
            // Indexed below on designer and server_id, the two columns this schema gives indexes
            // for lookups on this table.
            db.execSQL(
                "CREATE TABLE document_types ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER(10), name VARCHAR(100), designer INTEGER(1),hidden INTEGER(1));"
            )
            // Holds image data both inline, in the image and thumbnail BLOB columns, and as file
            // paths, in photo_path and thumbphoto_path. The columns document_name,
            // serial_verification and gallery_saved are the ones that migrations add for older
            // files.
            db.execSQL(
                "CREATE TABLE documents ( _id INTEGER PRIMARY KEY AUTOINCREMENT , additionalInfo TEXT , flashdata TEXT , attempt INTEGER(1) , latitude VARCHAR(20) , longitude VARCHAR(20) , altitude VARCHAR(20) , accuracy VARCHAR(20) , brand VARCHAR(50),"
                        + " model VARCHAR(50) , form_id INTEGER(10) , doc_type_id INTEGER(10) , uploaded INTEGER(1) ,created VARCHAR(20) ,verified INTEGER ,image BLOB ,thumbnail BLOB,photo_path TEXT,thumbphoto_path TEXT,"
                        + "user_name VARCHAR(200),ftype TEXT ,docserverid INTEGER(10),captured_locally INTEGER(1),reupload_required INTEGER(1),captured_manually INTEGER(1),url TEXT ,identifier VARCHAR(150),doc_status INTEGER(1),"
                        + "priority INTEGER(4) DEFAULT 0,panel_facing_direction TEXT,is_captured_onsite INTEGER(1),signee_f_name TEXT,signee_l_name TEXT,is_commercial INTEGER(1),"
                        + "doc_uploaded_time VARCHAR(20),serial_scanning_time VARCHAR(20),serial_scanned_by TEXT,document_name TEXT,serial_verification INTEGER(1),gallery_saved INTEGER(1));"
            )
            // form_id here is declared VARCHAR, so its values get TEXT affinity, while
            // documents.form_id has INTEGER affinity; the same id can therefore be stored with
            // different types in the two tables.
            db.execSQL(
                "CREATE TABLE serials ( _id INTEGER PRIMARY KEY AUTOINCREMENT, scanCode VARCHAR(100), form_id VARCHAR(100), latitude VARCHAR(100), longitude VARCHAR(100) );"
            )
            // Indexed below on instance_id, username, status, formset_id and form_id. The many
            // TEXT etag and url columns are plain strings with no constraints.
            db.execSQL(
                "CREATE TABLE form_instances ( _id INTEGER PRIMARY KEY AUTOINCREMENT, form_id TEXT,name TEXT, template TEXT, assignment TEXT, user_values TEXT, "
                        + "conflicted_user_values TEXT, file_ids TEXT, status INTEGER , formset_id INTEGER , instance_id INTEGER ,username TEXT , navlink TEXT ,submitted INTEGER "
                        + ",fb2_etag TEXT ,version_etag TEXT ,assignment_etag TEXT ,isConflicted INTEGER,is_enabled INTEGER, assignment_instance_url TEXT ,validated INTEGER, "
                        + "section_checked TEXT ,user_backup TEXT , old_submission INTEGER,is_optional INTEGER(1),creation_date INTEGER,role_index INTEGER,assignment_creation_on INTEGER"
                        + ",assignment_assigned_on INTEGER,assignment_finalize_on INTEGER,assignment_submission_on INTEGER,iassignment_cancellation_on INTEGER"
                        + ",version_url TEXT , finalization_url TEXT , review_url TEXT , file_submission_url TEXT , document_url TEXT  );"
            )
            // Indexed on formset_id and user; creation_date and close_date are declared TEXT here,
            // unlike the INTEGER date columns in form_instances.
            db.execSQL(
                "CREATE TABLE formset ( _id INTEGER PRIMARY KEY AUTOINCREMENT, formset_id INTEGER,formref_id TEXT,client_ref_id TEXT,formsetname TEXT, " +
                        "user Varchar(200),data TEXT, reftype INTEGER, creation_date TEXT ,status INTEGER , assignment_url TEXT , close_date TEXT );"
            )
            // Unlike every other table here, the key column is not named _id, so a cursor over
            // this table has no _id column unless the query aliases one; Android's CursorAdapter
            // requires that column.
            db.execSQL(
                "CREATE TABLE LoginNotification ( LoginNotofication_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "LoginNotification_data TEXT ,E_tag TEXT );"
            )
            // The UNIQUE constraint makes a plain insert of a streetTypeCode that already exists
            // fail with a constraint error, unless the caller chooses a conflict algorithm such as
            // replace or ignore.
            db.execSQL(
                "CREATE TABLE streettype ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "server_id INTEGER, streetTypeCode TEXT UNIQUE, streetTypeName TEXT )"
            )
            // Same shape and UNIQUE rule as streettype, applied to unitTypeCode.
            db.execSQL(
                "CREATE TABLE unittype ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "server_id INTEGER, unitTypeCode TEXT UNIQUE, unitTypeName TEXT )"
            )
            // panel_spv_status, panel_logo and recently_used are the columns that
            // upgradefrom32to33 and upgradefrom34to35 add to older files.
            db.execSQL(
                "CREATE TABLE panelmake ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, panelmakecode TEXT , panelmodelupdtime TEXT , "
                        + "type INTEGER , panelmaketitle TEXT ,activity_id INTEGER ,client_id INTEGER,record_type INTEGER,panel_expiry_date TEXT," +
                        "panel_approve_date TEXT,panel_spv_status INTEGER,panel_logo TEXT,recently_used INTEGER)"
            )
            // panelMakeId carries an id named after panelmake, but no constraint ties the two
            // tables, so deleting a make leaves its models in place.
            db.execSQL(
                "CREATE TABLE panelModel ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, panelMakeId INTEGER, panelModelcode TEXT , type INTEGER , panelModeltitle TEXT,"
                        + "client_id INTEGER,record_type INTEGER, panel_model_expiry_date TEXT,panel_model_approve_date TEXT,is_active TEXT,recently_used INTEGER,wattage TEXT,image TEXT)"
            )
            // Its rows are pointed to by the inverterMakeId column of inverterSeries; nothing in
            // the schema enforces that link.
            db.execSQL(
                "CREATE TABLE inverterMake ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, inverterMakecode TEXT, seriesUpdateTime TEXT , inverterMaketitle TEXT, record_type INTEGER, " +
                        "client_id INTEGER,inverter_expiry_date TEXT,recently_used INTEGER,logo TEXT)"
            )
            // inverterSeriesId carries an id named after inverterSeries. sa_approved is declared
            // TEXT here.
            db.execSQL(
                "CREATE TABLE panelInverterModel ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, inverterSeriesId INTEGER, panelInverterModelcode TEXT, panelInverterModeltitle TEXT, " +
                        "client_id INTEGER, record_type INTEGER,inverter_model_expiry_date TEXT,is_active TEXT,recently_used INTEGER,ac_power TEXT,image TEXT,sa_approved TEXT)"
            )
            // Links to inverterMake only through the plain inverterMakeId column, with no
            // REFERENCES clause.
            db.execSQL(
                "CREATE TABLE inverterSeries ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, inverterMakeId INTEGER, seriesupdtime TEXT, inverterSeriescode TEXT, inverterSeriestitle TEXT, " +
                        "client_id INTEGER, record_type INTEGER)"
            )
            // orer_status is the column that upgradeFrom44to45 adds for files created before
            // version 45.
            db.execSQL(
                "CREATE TABLE inst ( _id INTEGER PRIMARY KEY AUTOINCREMENT, serverid INTEGER, type INTEGER, ifname TEXT , isname TEXT ,icode TEXT ,dcode TEXT ,ecode TEXT ,email TEXT ,mobile TEXT ,orer_status TEXT ,telephone TEXT )"
            )
            db.execSQL(
                "CREATE TABLE entitytype ( _id INTEGER PRIMARY KEY AUTOINCREMENT, lastupdated TEXT ,entitycode TEXT , username TEXT , groupid TEXT , dwnstatus INTEGER , clientid INTEGER , entityname TEXT )"
            )
            // company_name and available_job are the columns that upgradefrom34to35 adds for older
            // files.
            db.execSQL(
                "CREATE TABLE client ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_clientid INTEGER, client_subdomain_name TEXT, user_name TEXT, logo TEXT, iid INTEGER, client_name TEXT,company_name TEXT,available_job INTEGER )"
            )

            db.execSQL(
                "CREATE TABLE client_technician ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "techId INTEGER, clientid INTEGER , username TEXT  )"
            )
            // The only CREATE TABLE string wrapped in parentheses; that changes nothing at
            // runtime. orer_status, orer_error, profile_status and accreditation_body are the
            // columns that later migrations add for older files.
            db.execSQL(
                ("CREATE TABLE user_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "user_id INTEGER, user_name TEXT, email TEXT, fname TEXT, sname TEXT, " +
                        "telephone TEXT, fax TEXT, mobile TEXT, abn TEXT, city TEXT, state TEXT, postal_code INTEGER, unit_type TEXT, unit_type_code TEXT, " +
                        "streetType TEXT, streetno TEXT, streetname TEXT, isPv INTEGER, isSwh INTEGER, acode TEXT, dcode TEXT, ecode TEXT, unitno TEXT, " +
                        "profile_photo_url TEXT, profile_local_path TEXT, question TEXT,lastupdated INTEGER,orer_status TEXT,orer_error TEXT,expiry_date VARCHAR(150),profile_status INTEGER DEFAULT 0,accreditation_body TEXT);")
            )

            // Stores the messages column as free TEXT next to the separate request_message table;
            // the schema does not connect the two.
            db.execSQL(
                "CREATE TABLE requests ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "request_id INTEGER, request_title VARCHAR(350), username VARCHAR(250), is_complete INTEGER, messages TEXT , is_read INTEGER, serverId INTEGER, isaudioenabled INTEGER(1),admin_message VARCHAR(500),admin_timestamp INTEGER,request_type INTEGER, ftype VARCHAR(200),insttype INTEGER,timestamp INTEGER ); "
            )
            db.execSQL(
                "CREATE TABLE declaration ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "sid INTEGER, maj_dec TEXT, subdoc_id INTEGER, min_dec TEXT,evergen_dec TEXT  )"
            )
            // Indexed below on isread, form_id and server_id.
            db.execSQL(
                "CREATE TABLE request_message ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "request_id INTEGER, form_id INTEGER, server_id INTEGER,is_notes INTEGER(1),message TEXT, ftype TEXT, username VARCHAR(250), isread INTEGER, isactive INTEGER, appidentifier VARCHAR(100), ismine INTEGER, mtype INTEGER, extension VARCHAR(100), createdon INTEGER,"
                        + "local_path varchar(350),is_downloaded INTEGER,request_type_info INTEGER ); "
            )
            db.execSQL(
                "CREATE TABLE notification_messages ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "server_messageid INTEGER, cname TEXT, user_name TEXT, title TEXT, ftype TEXT, fid INTEGER, scat TEXT, type INTEGER, iid INTEGER, " +
                        "message_text TEXT, interactive INTEGER, is_sms INTEGER, msg_timestamp INTEGER, msg_status INTEGER, tc_status INTEGER, is_read INTEGER, " +
                        "msg_url TEXT )"
            )
            db.execSQL(
                "CREATE TABLE installation_status ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, s_title VARCHAR(50), "
                        + "s_complete INTEGER(1),s_hidden INTEGER(1));"
            )

            //create index
            db.execSQL("CREATE INDEX installation_statusserver_id_idx ON installation_status(server_id)")
            // Every index name is the table name and column name run together, plus _idx. The
            // indexes are created after their tables because CREATE INDEX fails on a table that
            // does not exist yet.
            db.execSQL("CREATE INDEX request_messageisread_idx ON request_message(isread);")
            db.execSQL("CREATE INDEX request_messageform_id_idx ON request_message(form_id);")
            db.execSQL("CREATE INDEX request_messageserver_id_idx ON request_message(server_id);")
            db.execSQL("CREATE INDEX document_typesdesigner_idx ON document_types(designer);")
            db.execSQL("CREATE INDEX document_typesserver_id_idx ON document_types(server_id);")
            db.execSQL("CREATE INDEX documentsdoc_type_id_idx ON documents(doc_type_id);")
            db.execSQL("CREATE INDEX documentsuser_name_idx ON documents(user_name);")
            db.execSQL("CREATE INDEX documentsform_id_idx ON documents(form_id);")
            db.execSQL("CREATE INDEX formsform_status_idx ON forms(form_status);")
            db.execSQL("CREATE INDEX formsuser_idx ON forms(user);")

            // server_id and user on forms are indexed alongside form_status, giving three separate
            // single-column indexes rather than a composite one.
            db.execSQL("CREATE INDEX formsserver_id_idx ON forms(server_id);")
            db.execSQL("CREATE INDEX formsetformset_id_idx ON formset(formset_id);")
            db.execSQL("CREATE INDEX formsetuser_idx ON formset(user);")
            db.execSQL("CREATE INDEX form_instancesinstance_id_idx ON form_instances(instance_id);")
            db.execSQL("CREATE INDEX form_instancesusername_idx ON form_instances(username);")
            db.execSQL("CREATE INDEX form_instancesstatus_idx ON form_instances(status);")
            db.execSQL("CREATE INDEX form_instancesformset_id_idx ON form_instances(formset_id);")
            db.execSQL("CREATE INDEX form_instancesform_id_idx ON form_instances(form_id);")

            // subdocument_types gets three single-column indexes; none of the migration steps
            // create or drop indexes.
            db.execSQL("CREATE INDEX subdocument_typesserver_id_idx ON subdocument_types(server_id);")
            db.execSQL("CREATE INDEX subdocument_typesdocument_type_server_id_idx ON subdocument_types(document_type_server_id);")
            db.execSQL("CREATE INDEX subdocument_typestype_idx ON subdocument_types(type);")

            // Can be created after the indexes because no table declares a foreign key, so table
            // order within onCreate does not matter. upgradeFrom41to42 empties this table for
            // upgraded files.
            db.execSQL(
                "CREATE TABLE forminstance_page ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "instance_id INTEGER,page_Server_id TEXT,page_image TEXT,page_url TEXT,page_no INTEGER);"
            )
            // upgradeFrom37to38 and upgradeFrom39to40 delete every row of this table for upgraded
            // files, so stored rows do not survive those steps.
            db.execSQL(
                " CREATE TABLE user_table ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "username TEXT, password TEXT, pin INTEGER, fingerprint INTEGER, installer_photo TEXT,is_skipped INTEGER(1),installer_name TEXT,is_pin_enabled INTEGER(1),is_fingerprint_enabled INTEGER(1));"
            )
            db.execSQL("CREATE TABLE loggedInDevice ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "device_name TEXT, device_model TEXT,app_version TEXT,last_login_time TEXT )")

            db.execSQL(
                " CREATE TABLE sign_request ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "is_active INTEGER(1), is_signed INTEGER(1),expire_on INTEGER(20),server_id INTEGER(20),token VARCHAR(150),created_on INTEGER(20));"
            )
            db.execSQL(
                "CREATE TABLE Batterymake ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, Batterymakecode TEXT , Batterymodelupdtime TEXT , "
                        + "type INTEGER , Batterymaketitle TEXT ,activity_id INTEGER ,client_id INTEGER,record_type INTEGER)"
            )
            db.execSQL(
                "CREATE TABLE batteryModel ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, BatteryMakeId INTEGER, batteryModelcode TEXT , type INTEGER , batteryModeltitle TEXT,"
                        + "client_id INTEGER,power TEXT )"
            )

            db.execSQL(
                " CREATE TABLE Equipment ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "type INTEGER(1), brand TEXT,series TEXT,model TEXT,count INTEGER(2),wattage VARCHAR(20),tank_size VARCHAR(20)," +
                        "server_id INTEGER(20),is_secondHand INTEGER DEFAULT 0,aggregated INTEGER DEFAULT 0,default_setting INTEGER DEFAULT 0);"
            )

            // A fresh install gets all three columns at once; an upgraded file reaches the same
            // shape in three steps, 43to44, 44to45 and 46to47.
            db.execSQL(
                "CREATE TABLE app_setting ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "selfie_lock_time INTEGER,max_profile_verification_skip_count INTEGER, ccp_array VARCHAR(200)); "
            )

            // Identical to the statement in upgradeFrom46to47, so a fresh file and an upgraded one
            // get the same installer_notification columns.
            db.execSQL(
                "CREATE TABLE installer_notification ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "cancellable INTEGER DEFAULT 0,formid INTEGER, ftype TEXT, iid VARCHAR(50), is_read INTEGER DEFAULT 0,deleted INTEGER DEFAULT 0,isubcat TEXT, " +
                        "notification_id VARCHAR(50), notify_time INTEGER, priority TEXT, read_time INTEGER, " +
                        "text TEXT, thumbnail TEXT, title TEXT, url TEXT, last_updated_time INTEGER, user_name TEXT)"
            )

            // Same definition as in upgradeFrom45to46; keep the two strings in step when either
            // one changes.
            db.execSQL(
                "CREATE TABLE cer_dialog ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "username TEXT, keep_dismiss INTEGER DEFAULT 0, dismiss_time INTEGER ); "
            )

            db.execSQL(
                "CREATE TABLE profile_verification ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "user_name TEXT, max_skip INTEGER,device_skip_count INTEGER,server_skip_count INTEGER, " +
                        "pending_skip_request INTEGER,last_skip_time INTEGER ); "
            )

            // A fresh install creates ccew_electrician, but upgradeFrom48to49 creates only ccew
            // and ccew_status.
            db.execSQL("CREATE TABLE ccew_electrician ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "associated_person_id VARCHAR(100), associated_person_name TEXT, " +
                    "associated_person_role TEXT, company_address TEXT, contractor_company TEXT, " +
                    "licence_id VARCHAR(100), licence_number VARCHAR(100), licence_type TEXT, " +
                    "associated_type VARCHAR(100), licensee TEXT, user_name TEXT, licensee_type VARCHAR(100) )")

            // Identical text to the first statement in upgradeFrom48to49.
            db.execSQL("CREATE TABLE ccew ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "server_id INTEGER, state TEXT, form_type TEXT, id VARCHAR(20), " +
                    "type TEXT, commercial INTEGER, estimated_load_increase TEXT, " +
                    "load_within_mains INTEGER DEFAULT 0, supply_connected INTEGER DEFAULT 0, " +
                    "nmi TEXT, meter_no TEXT, latitude TEXT, longitude TEXT, instype INTEGER(1)," +
                    "ccew_instance TEXT,pending_upload INTEGER DEFAULT 0, user_name TEXT)")
            db.execSQL("CREATE TABLE ccew_status ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "server_id INTEGER, form_type VARCHAR(10), job_status INTEGER, user_name TEXT)")
        }

        /**
         * SQLiteOpenHelper calls this when the stored version is below DATABASE_VERSION and runs
         * it inside one transaction. If any step throws, every change rolls back, the stored
         * version stays the same, and the next open starts again from the same oldVersion.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Logged on every call, including each recursive single-step call made by the loop at
            // the end, so a long upgrade leaves one line per step.
            Log.v(
                "DBAdapter",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data"
            )


            // Each branch matches one exact (oldVersion, newVersion) pair and runs the single-step
            // migrations between them in ascending order. The steps cannot be repeated: SQLite
            // rejects ADD COLUMN for a column that already exists and CREATE TABLE for a table
            // that already exists, so each step must run once and in sequence. With
            // DATABASE_VERSION at 49, an oldVersion of 29 to 45 takes the single steps in turn.
            // Raising the version to 50 needs a new step method, new branches for every pair
            // ending in 50, and the same schema change in onCreate.
            if (oldVersion == 29 && newVersion == 31) {
                upgradefrom29to30(db)
                upgradefrom30to31(db)
            } else if (oldVersion == 30 && newVersion == 31) {
                upgradefrom30to31(db)
            } else if (oldVersion == 29 && newVersion == 32) {
                upgradefrom29to30(db)
                upgradefrom30to31(db)
                upgradefrom31to32(db)
            } else if (oldVersion == 30 && newVersion == 32) {
                upgradefrom30to31(db)
                upgradefrom31to32(db)
            } else if (oldVersion == 31 && newVersion == 32) {
                upgradefrom31to32(db)
            } else if (oldVersion == 30 && newVersion == 33) {
                upgradefrom30to31(db)
                upgradefrom31to32(db)
                upgradefrom32to33(db)
            } else if (oldVersion == 31 && newVersion == 33) {
                upgradefrom31to32(db)
                upgradefrom32to33(db)
            } else if (oldVersion == 32 && newVersion == 33) {
                upgradefrom32to33(db)
            } else if (oldVersion == 31 && newVersion == 34) {
                upgradefrom31to32(db)
                upgradefrom32to33(db)
                upgradefrom33to34(db)
            } else if (oldVersion == 32 && newVersion == 34) {
                upgradefrom32to33(db)
                upgradefrom33to34(db)
            } else if (oldVersion == 33 && newVersion == 34) {
                upgradefrom33to34(db)
            } else if (oldVersion == 32 && newVersion == 35) {
                upgradefrom32to33(db)
                upgradefrom33to34(db)
                upgradefrom34to35(db)
            } else if (oldVersion == 33 && newVersion == 35) {
                upgradefrom33to34(db)
                upgradefrom34to35(db)
            } else if (oldVersion == 34 && newVersion == 35) {
                upgradefrom34to35(db)
            } else if (oldVersion == 33 && newVersion == 36) {
                upgradefrom33to34(db)
                upgradefrom34to35(db)
                // upgradefrom35to36 takes no database; it only sets a SharedPreferences flag, so
                // the 35 to 36 step changes no schema.
                upgradefrom35to36()
            } else if (oldVersion == 34 && newVersion == 36) {
                upgradefrom34to35(db)
                upgradefrom35to36()
            } else if (oldVersion == 35 && newVersion == 36) {
                upgradefrom35to36()
            } else if (oldVersion == 34 && newVersion == 37) {
                upgradefrom34to35(db)
                upgradefrom35to36()
                upgradeFrom36to37(db)
            } else if (oldVersion == 35 && newVersion == 37) {
                upgradefrom35to36()
                upgradeFrom36to37(db)
            } else if (oldVersion == 36 && newVersion == 37) {
                upgradeFrom36to37(db)
            } else if (oldVersion == 35 && newVersion == 38) {
                upgradefrom35to36()
                upgradeFrom36to37(db)
                upgradeFrom37to38(db)
            } else if (oldVersion == 36 && newVersion == 38) {
                upgradeFrom36to37(db)
                upgradeFrom37to38(db)
            } else if (oldVersion == 37 && newVersion == 38) {
                upgradeFrom37to38(db)
            } else if (oldVersion == 36 && newVersion == 39) {
                upgradeFrom36to37(db)
                upgradeFrom37to38(db)
                upgradeFrom38to39(db)
            } else if (oldVersion == 37 && newVersion == 39) {
                upgradeFrom37to38(db)
                upgradeFrom38to39(db)
            } else if (oldVersion == 38 && newVersion == 39) {
                upgradeFrom38to39(db)
            } else if (oldVersion == 37 && newVersion == 40) {
                upgradeFrom37to38(db)
                upgradeFrom38to39(db)
                upgradeFrom39to40(db)
            } else if (oldVersion == 38 && newVersion == 40) {
                upgradeFrom38to39(db)
                upgradeFrom39to40(db)
            } else if (oldVersion == 39 && newVersion == 40) {
                upgradeFrom39to40(db)
            } else if (oldVersion == 38 && newVersion == 41) {
                upgradeFrom38to39(db)
                upgradeFrom39to40(db)
                upgradeFrom40to41(db)
            } else if (oldVersion == 39 && newVersion == 41) {
                upgradeFrom39to40(db)
                upgradeFrom40to41(db)
            } else if (oldVersion == 40 && newVersion == 41) {
                upgradeFrom40to41(db)
            } else if (oldVersion == 39 && newVersion == 42) {
                upgradeFrom39to40(db)
                upgradeFrom40to41(db)
                upgradeFrom41to42(db)
            } else if (oldVersion == 40 && newVersion == 42) {
                upgradeFrom40to41(db)
                upgradeFrom41to42(db)
            } else if (oldVersion == 41 && newVersion == 42) {
                upgradeFrom41to42(db)
            } else if (oldVersion == 40 && newVersion == 43) {
                upgradeFrom40to41(db)
                upgradeFrom41to42(db)
                upgradeFrom42to43(db)
            } else if (oldVersion == 41 && newVersion == 43) {
                upgradeFrom41to42(db)
                upgradeFrom42to43(db)
            } else if (oldVersion == 42 && newVersion == 43) {
                upgradeFrom42to43(db)
            } else if (oldVersion == 41 && newVersion == 44) {
                upgradeFrom41to42(db)
                upgradeFrom42to43(db)
                upgradeFrom43to44(db)
            } else if (oldVersion == 42 && newVersion == 44) {
                upgradeFrom42to43(db)
                upgradeFrom43to44(db)
            } else if (oldVersion == 43 && newVersion == 44) {
                upgradeFrom43to44(db)
            } else if (oldVersion == 42 && newVersion == 45) {
                upgradeFrom42to43(db)
                upgradeFrom43to44(db)
                upgradeFrom44to45(db)
            } else if (oldVersion == 43 && newVersion == 45) {
                upgradeFrom43to44(db)
                upgradeFrom44to45(db)
            } else if (oldVersion == 44 && newVersion == 45) {
                upgradeFrom44to45(db)
            } else if (oldVersion == 43 && newVersion == 46) {
                upgradeFrom43to44(db)
                upgradeFrom44to45(db)
                upgradeFrom45to46(db)
            }else if (oldVersion == 44 && newVersion == 46) {
                upgradeFrom44to45(db)
                upgradeFrom45to46(db)
            } else if (oldVersion == 45 && newVersion == 46) {
                upgradeFrom45to46(db)
            } else if (oldVersion == 44 && newVersion == 47) {
                upgradeFrom44to45(db)
                upgradeFrom45to46(db)
                upgradeFrom46to47(db)
            }else if (oldVersion == 45 && newVersion == 47) {
                upgradeFrom45to46(db)
                upgradeFrom46to47(db)
            } else if (oldVersion == 46 && newVersion == 47) {
                upgradeFrom46to47(db)
            } else if (oldVersion == 45 && newVersion == 48) {
                upgradeFrom45to46(db)
                upgradeFrom46to47(db)
                upgradeFrom47to48(db)
            }else if (oldVersion == 46 && newVersion == 48) {
                upgradeFrom46to47(db)
                upgradeFrom47to48(db)
            } else if (oldVersion == 47 && newVersion == 48) {
                upgradeFrom47to48(db)
            }else if (oldVersion == 46 && newVersion == 49) {
                upgradeFrom46to47(db)
                upgradeFrom47to48(db)
                upgradeFrom48to49(db)
            } else if (oldVersion == 47 && newVersion == 49) {
                upgradeFrom47to48(db)
                upgradeFrom48to49(db)
            } else if (oldVersion == 48 && newVersion == 49) {
                upgradeFrom48to49(db)
            } else if (oldVersion in 29 until newVersion) {
                if (oldVersion == 29) upgradefrom29to30(db)
                // maxOf keeps 29 out of the loop. A recursive onUpgrade(29, 30) would come back
                // into this branch and run upgradefrom29to30 a second time, which fails on the
                // duplicate retailer_phone column.
                for (version in maxOf(oldVersion, 30) until newVersion) onUpgrade(db, version, version + 1)
            } else {
                // Reached when oldVersion is below 29, for example 28, where no migration exists:
                // every user table is dropped and rebuilt empty, so all local rows are lost. This
                // runs inside the upgrade transaction, so a failure here leaves the old data in
                // place.
                dropAllTables(db)
                onCreate(db)
            }
        }

        /**
         * Finds table names at runtime instead of using a fixed list, so tables from any older
         * schema are removed as well.
         */
        private fun dropAllTables(db: SQLiteDatabase) {
            val tables = ArrayList<String>()
            // Skips SQLite's internal tables, such as sqlite_sequence, which AUTOINCREMENT uses,
            // and Android's android_metadata table. The names are collected and the cursor is
            // closed before any DROP runs, so the schema never changes while the cursor is still
            // reading sqlite_master.
            db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'",
                null
            ).use { c ->
                while (c.moveToNext()) tables.add(c.getString(0))
            }
            // Quotes each name so that mixed-case names such as LoginNotification are dropped
            // exactly as stored. SQLite drops each table's indexes along with it, so onCreate can
            // create them again without name clashes.
            for (table in tables) db.execSQL("DROP TABLE IF EXISTS \"$table\"")
        }

        /**
         * Existing rows get 0 in serial_verification from the DEFAULT, while installer_name stays
         * NULL on existing rows.
         */
        fun upgradeFrom36to37(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE documents ADD COLUMN serial_verification INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE user_table ADD COLUMN installer_name TEXT")
        }
        /**
         * Removes every row but keeps the table, so the columns added in the neighbouring steps
         * still apply to an empty table.
         */
        fun upgradeFrom37to38(db: SQLiteDatabase) {
            db.delete("user_table",null,null)
        }
        /**
         * Both flags start at 0 for existing rows; the rows themselves are deleted again one step
         * later.
         */
        fun upgradeFrom38to39(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE user_table ADD COLUMN is_pin_enabled INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE user_table ADD COLUMN is_fingerprint_enabled INTEGER DEFAULT 0")
        }
        /**
         * A second full clear of user_table; an upgrade spanning 37 to 40 empties the table twice.
         */
        fun upgradeFrom39to40(db: SQLiteDatabase) {
            db.delete("user_table",null,null)
        }
        fun upgradeFrom40to41(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN deeming_period TEXT")
        }
        /**
         * Besides the new columns, this step deletes every row of forminstance_page while keeping
         * the table.
         */
        fun upgradeFrom41to42(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN required_document TEXT")
            db.execSQL("ALTER TABLE declaration ADD COLUMN evergen_dec TEXT")
            db.execSQL("ALTER TABLE subdocument_types ADD COLUMN evergen_dec TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN evergen_status INTEGER DEFAULT 0")
            db.delete("forminstance_page", null, null)
        }
        fun upgradeFrom42to43(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN is_veecs INTEGER DEFAULT 0")
        }

        /**
         * Creates the table from scratch, so the file must not already have app_setting; a second
         * run fails with a table-exists error.
         */
        fun upgradeFrom43to44(db: SQLiteDatabase) {
            // app_setting as it stood at version 44: 44to45 adds ccp_array and 46to47
            // max_profile_verification_skip_count, which brings it to the table onCreate makes.
            val appSetting = "CREATE TABLE app_setting ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "selfie_lock_time INTEGER); "
            db.execSQL(appSetting)
        }

        /**
         * ALTER TABLE ADD COLUMN with a DEFAULT fills that value into existing rows, so
         * restricted_to_captured_document reads -1 and gallery_saved reads 1 on rows that were
         * already stored. The step ends by setting the same preference as upgradefrom35to36.
         */
        fun upgradeFrom44to45(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE inst ADD COLUMN orer_status TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN inst_orer_status TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN desig_orer_status TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN elect_orer_status TEXT")
            db.execSQL("ALTER TABLE user_detail ADD COLUMN orer_status TEXT")
            db.execSQL("ALTER TABLE user_detail ADD COLUMN orer_error TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN installer_complete INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE forms ADD COLUMN restricted_to_captured_document INTEGER DEFAULT -1")
            db.execSQL("ALTER TABLE forms ADD COLUMN postal_code VARCHAR(20)")
            db.execSQL("ALTER TABLE app_setting ADD COLUMN ccp_array VARCHAR(200)")
            db.execSQL("ALTER TABLE documents ADD COLUMN gallery_saved INTEGER DEFAULT 1")
            setSavePhotoIntoGallery()
        }

        /**
         * Creates a table that did not exist before version 46; the next step clears it again.
         */
        fun upgradeFrom45to46(db: SQLiteDatabase) {
            val cerDialog = "CREATE TABLE cer_dialog ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "username TEXT, keep_dismiss INTEGER DEFAULT 0, dismiss_time INTEGER ); "
            db.execSQL(cerDialog)
        }
        /**
         * A 45 to 47 upgrade creates cer_dialog and then empties it right away, and it also builds
         * profile_verification and installer_notification. The two ALTERs need user_detail and the
         * app_setting table made in 43to44 to exist.
         */
        fun upgradeFrom46to47(db: SQLiteDatabase) {
            val profileVerification = "CREATE TABLE profile_verification ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "user_name TEXT, max_skip INTEGER,device_skip_count INTEGER,server_skip_count INTEGER, " +
                    "pending_skip_request INTEGER,last_skip_time INTEGER ); "
            db.execSQL(profileVerification)
            db.delete("cer_dialog", null,null)
            val installerNotification = "CREATE TABLE installer_notification ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "cancellable INTEGER DEFAULT 0,formid INTEGER, ftype TEXT, iid VARCHAR(50), is_read INTEGER DEFAULT 0,deleted INTEGER DEFAULT 0,isubcat TEXT, " +
                    "notification_id VARCHAR(50), notify_time INTEGER, priority TEXT, read_time INTEGER, " +
                    "text TEXT, thumbnail TEXT, title TEXT, url TEXT, last_updated_time INTEGER, user_name TEXT)"
            db.execSQL(installerNotification)
            db.execSQL("ALTER TABLE user_detail ADD COLUMN profile_status INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE app_setting ADD COLUMN max_profile_verification_skip_count INTEGER")
        }

        /**
         * Existing user_detail rows get NULL in accreditation_body.
         */
        fun upgradeFrom47to48(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE user_detail ADD COLUMN accreditation_body TEXT")
        }

        /**
         * Makes ccew and ccew_status and adds two forms columns; ccew_formid gets 0 on existing
         * rows because of its DEFAULT.
         */
        fun upgradeFrom48to49(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE ccew ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "server_id INTEGER, state TEXT, form_type TEXT, id VARCHAR(20), " +
                    "type TEXT, commercial INTEGER, estimated_load_increase TEXT, " +
                    "load_within_mains INTEGER DEFAULT 0, supply_connected INTEGER DEFAULT 0, " +
                    "nmi TEXT, meter_no TEXT, latitude TEXT, longitude TEXT, instype INTEGER(1)," +
                    "ccew_instance TEXT,pending_upload INTEGER DEFAULT 0, user_name TEXT)")
            db.execSQL("ALTER TABLE forms ADD COLUMN ccew_formid INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE forms ADD COLUMN nmi_company_name TEXT")
            db.execSQL("CREATE TABLE ccew_status ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "server_id INTEGER, form_type VARCHAR(10), job_status INTEGER, user_name TEXT)")
        }

        /**
         * The first step in the chain. Only the range branch and the exact 29 to 31 and 29 to 32
         * pairs call it, always before 30to31.
         */
        fun upgradefrom29to30(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN retailer_phone TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN retailer_email TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN retailer_logo TEXT")
        }

        fun upgradefrom30to31(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN installation_type INTEGER")
        }

        /**
         * The only documents change before version 37 in this chain.
         */
        fun upgradefrom31to32(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE documents ADD COLUMN document_name TEXT")
        }

        /**
         * Adds columns to five different tables, so all of them must exist in a version 32 file
         * for this step to succeed.
         */
        fun upgradefrom32to33(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN inverter_rated_power TEXT")
            db.execSQL("ALTER TABLE panelmake ADD COLUMN panel_spv_status INTEGER")
            db.execSQL("ALTER TABLE panelmake ADD COLUMN panel_logo TEXT")
            db.execSQL("ALTER TABLE panelModel ADD COLUMN is_active TEXT")
            db.execSQL("ALTER TABLE panelModel ADD COLUMN recently_used INTEGER")
            db.execSQL("ALTER TABLE panelModel ADD COLUMN wattage TEXT")
            db.execSQL("ALTER TABLE panelModel ADD COLUMN image TEXT")
            db.execSQL("ALTER TABLE inverterMake ADD COLUMN logo TEXT")
            db.execSQL("ALTER TABLE panelInverterModel ADD COLUMN is_active TEXT")
            db.execSQL("ALTER TABLE panelInverterModel ADD COLUMN recently_used INTEGER")
            db.execSQL("ALTER TABLE panelInverterModel ADD COLUMN ac_power TEXT")
            db.execSQL("ALTER TABLE panelInverterModel ADD COLUMN image TEXT")
            db.execSQL("ALTER TABLE panelInverterModel ADD COLUMN sa_approved INTEGER")
        }

        fun upgradefrom33to34(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN battery_wattage TEXT")
        }

        /**
         * The largest step. It ends by creating Equipment, so an older file must not already have
         * that table; there is no IF NOT EXISTS to guard it.
         */
        fun upgradefrom34to35(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE forms ADD COLUMN sell_job INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE forms ADD COLUMN total_stc TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN approved_price TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN job_sell_amount TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN trading_date TEXT")
            db.execSQL("ALTER TABLE client ADD COLUMN company_name TEXT")
            db.execSQL("ALTER TABLE client ADD COLUMN available_job INTEGER")
            db.execSQL("ALTER TABLE panelmake ADD COLUMN recently_used INTEGER")
            db.execSQL("ALTER TABLE inverterMake ADD COLUMN recently_used INTEGER")
            db.execSQL("ALTER TABLE forms ADD COLUMN system_secondHand INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE forms ADD COLUMN purpose INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE subdocument_types ADD COLUMN locked_id INTEGER(10)")
            db.execSQL("ALTER TABLE subdocument_types ADD COLUMN condition TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN claimed INTEGER")
            db.execSQL("ALTER TABLE forms ADD COLUMN count INTEGER")
            db.execSQL("ALTER TABLE forms ADD COLUMN stc_tank_serials TEXT")
            db.execSQL("ALTER TABLE forms ADD COLUMN stc_tank_size VARCHAR(20)")
            db.execSQL("ALTER TABLE forms ADD COLUMN gst INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE forms ADD COLUMN retailer_name TEXT")
            db.execSQL("ALTER TABLE batteryModel ADD COLUMN power TEXT")
            // Same definition as in onCreate, which keeps fresh and upgraded files in step for
            // Equipment.
            db.execSQL(
                " CREATE TABLE Equipment ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "type INTEGER(1), brand TEXT,series TEXT,model TEXT,count INTEGER(2),wattage VARCHAR(20),tank_size VARCHAR(20)," +
                        "server_id INTEGER(20),is_secondHand INTEGER DEFAULT 0,aggregated INTEGER DEFAULT 0,default_setting INTEGER DEFAULT 0);"
            )
            db.execSQL("ALTER TABLE forms ADD COLUMN jobs_available INTEGER DEFAULT 0")
        }

        /**
         * Has no database parameter and changes no schema; it only sets the gallery preference,
         * which upgradeFrom44to45 sets again.
         */
        fun upgradefrom35to36() {
            setSavePhotoIntoGallery()
        }

        /**
         * Writes true under save_photo_into_gallery in the soundeffects preferences file, and
         * apply saves it asynchronously. FormDatabase's init dereferences the same context, so any
         * instance that reaches open has a non-null context and this !! does not throw there.
         */
        private fun setSavePhotoIntoGallery() {
            val sharedpreferences = context!!.getSharedPreferences(
                "soundeffects",
                Context.MODE_PRIVATE
            )
            val editor = sharedpreferences.edit()
            editor.putBoolean("save_photo_into_gallery", true)
            editor.apply()
        }

    }

    /**
     * Static values shared by every FormDatabase instance and by the helper's super-constructor
     * call.
     */
    companion object {

        private val DATABASE_NAME = "formbay.db"
        /**
         * Compared with the version stored in the file on each open. A raise must come together
         * with a matching step and branches in onUpgrade and the same change in onCreate.
         */
        private val DATABASE_VERSION = 49
        private var password : String? = null
    }

    init {
        // The !! makes a null context fail construction with NullPointerException; by then the
        // helper field has already been built.
        val settings = context!!.getSharedPreferences("user", Context.MODE_PRIVATE)
        password = settings.getString("password", null)
    }
}
