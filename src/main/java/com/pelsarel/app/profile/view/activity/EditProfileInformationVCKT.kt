/*
 * Loads the stored photo and alias for the signed-in user's profile ID, lets the user pick a new
 * photo, and saves the alias on Save. The profile ID read in onCreate names both files, so every
 * read and write in this screen uses that same ID.
 */
package com.pelsarel.app.profile.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.pelsarel.app.database.model.User
import com.pelsarel.app.profile.R
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity
import java.io.File

/**
 * The profile's edit of the user's photo and alias, which this device keeps: the photo as
 * "<userProfileID>.png" in the app's files (Tools.setUserProfileImage shows it), the alias as
 * "<userProfileID>.txt" in the external cache (Tools.getFileAlias and the homes read it).
 */
class EditProfileInformationVCKT : BaseActivity() {

    private lateinit var userProfileId: String
    private lateinit var photo: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("editYourProfile")
        setContentView(R.layout.activity_edit_profile_information)
        userProfileId = User.getInstance(this).userProfileID
        photo = findViewById(R.id.imvProfilePhoto)
        Tools.setUserProfileImage(this, photo, userProfileId)
        val alias = findViewById<EditText>(R.id.etAlias)
        alias.hint = Tools.getTextsFromACGlobalOrLocal("aliasText")
        alias.setText(Tools.getFileAlias(this, userProfileId))
        val changePhoto = findViewById<Button>(R.id.btnChangePhoto)
        changePhoto.text = Tools.getTextsFromACGlobalOrLocal("changePhoto")
        changePhoto.setOnClickListener {
            // Any app that offers images can answer, and its pick comes back to onActivityResult
            // tagged with PICK_PHOTO.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO)
        }
        findViewById<Button>(R.id.btnSaveProfile).apply {
            text = Tools.getTextsFromACGlobalOrLocal("saveBtn")
            setOnClickListener {
                // The alias file is overwritten with the trimmed text, so "  home  " is stored as
                // "home". The activity then closes.
                File(externalCacheDir, "$userProfileId.txt").writeText(alias.text.toString().trim())
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        // A cancelled pick, another request code or an empty result leaves the stored photo as it
        // was.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && picked != null) {
            // The photo is copied as soon as it is picked, not on Save, so leaving without saving
            // keeps the new photo but drops a changed alias. use closes both streams, and a null
            // stream copies nothing.
            contentResolver.openInputStream(picked)?.use { input ->
                File(filesDir, "$userProfileId.png").outputStream().use { input.copyTo(it) }
            }
            Tools.setUserProfileImage(this, photo, userProfileId)
        }
    }

    companion object {
        private const val PICK_PHOTO = 1
    }
}
