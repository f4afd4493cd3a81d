/*
 * Tests TextCell fragments placed inside a FormActivity. The cell helper adds a new FrameLayout
 * for each cell to a shared vertical LinearLayout and commits the fragment with commitNow, so the
 * cell's view exists as soon as it returns. The tests read the cell's field and input layout, and
 * validate by calling validationError or by sending the done action. On the cell marked last, a
 * valid done finishes the activity with each value as a string-array extra under its cell id.
 */
package com.torsania.khenshin.widgets

import android.app.Activity
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.pelsarel.app.AppDriver
import com.torsania.khenshin.R
import com.torsania.khenshin.activities.FormActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** Text cells in a FormActivity, the example of the form library's use. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextCellTest {

    private lateinit var form: FormActivity

    @Before
    fun setUp() {
        form = Robolectric.buildActivity(FormActivity::class.java).setup().get()
        // The theme is applied after setup, so it affects only views the cells create later.
        form.setTheme(com.pelsarel.app.R.style.AppTheme)
    }

    private fun cell(configure: TextCell.() -> Unit): TextCell {
        val container = FrameLayout(form).apply { id = android.view.View.generateViewId() }
        (form.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as? LinearLayout
            ?: LinearLayout(form).apply { orientation = LinearLayout.VERTICAL; form.setContentView(this) }).addView(container)
        val cell = TextCell().apply(configure)
        form.supportFragmentManager.beginTransaction().add(container.id, cell).commitNow()
        return cell
    }

    private fun TextCell.field() = view!!.findViewById<EditText>(R.id.valueField)

    @Test
    fun formCellShowsLabelHintDefaultAndEndsTheFormWhenValid() {
        val name = cell { setLabel("Nombre"); setHint("Como en tu carnet"); setDefaultValue("Ana"); setCellId("name") }
        // setLast makes this cell's done action validate the form and finish it.
        val mail = cell { setLabel("Correo"); setEmail(true); setCellId("mail"); setLast(true) }
        assertEquals("Nombre", name.view!!.findViewById<TextInputLayout>(R.id.valueFieldTextInputLayout).hint)
        assertEquals("Ana", name.field().text.toString())
        assertTrue(name.field().inputType and InputType.TYPE_TEXT_FLAG_CAP_SENTENCES != 0)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, mail.field().inputType)
        mail.field().setText("ana@correo.cl")
        AppDriver.screenshot(form, "form")
        mail.field().onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(form.isFinishing)
        // Each value comes back as a string array under the cell id; the mail is element 0.
        assertEquals("ana@correo.cl", shadowOf(form).resultIntent.getStringArrayExtra("mail")!![0])
    }

    @Test
    fun eachValidationRuleHasItsMessage() {
        val code = cell { setLabel("Código"); setMinLength(4); setMaxLength(6); setCellId("code") }
        val mail = cell { setLabel("Correo"); setEmail(true); setCellId("mail"); setLast(true) }
        code.field().setText("12")
        assertEquals("El campo Código debe tener al menos 4 caracteres", code.validationError())
        code.field().setText("1234567")
        assertEquals("El campo Código debe tener como máximo 6 caracteres", code.validationError())
        code.field().setText("1234")
        assertNull(code.validationError())
        // The mail cell has no text yet and answers with the form-wide message rather than the
        // email one.
        assertEquals("Revisa los datos ingresados en el formulario", mail.validationError())
        mail.field().setText("ana@")
        assertEquals("El correo electrónico no es válido", mail.validationError())
        // An invalid value on done sets the error on the input layout and leaves the activity
        // open.
        mail.field().onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("El correo electrónico no es válido", mail.view!!.findViewById<TextInputLayout>(R.id.valueFieldTextInputLayout).error)
        assertEquals(false, form.isFinishing)
    }

    @Test
    fun prefixStaysAtTheStartAndSecureHidesTheValue() {
        val phone = cell { setLabel("Teléfono"); setPrefix("+56"); setCellId("phone") }
        phone.field().setText("9")
        // The prefix is kept in front of the typed text: typing 9 yields +569.
        assertEquals("+569", phone.field().text.toString())
        val password = cell { setLabel("Clave"); setSecure(true); setCellId("password") }
        assertTrue(password.field().inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD != 0)
        password.field().setText("Secreta1")
        // No log line may contain the typed secure value.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("Secreta1") })
    }
}
