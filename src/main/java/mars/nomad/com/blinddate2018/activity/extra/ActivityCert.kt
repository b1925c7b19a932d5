/*
 * STAND-IN, not the real self-certification: the real screen is an outside sign-in service that
 * is not part of this build. This activity reaches no certification service and certifies nothing.
 */
package mars.nomad.com.blinddate2018.activity.extra

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.user.SelfCertInfo

/**
 * Stand-in for the self-certification (identity check) screen: the person types the fields the
 * callers read (name, phone, birthday, gender) and confirm returns exactly what was typed as a
 * SelfCertInfo under the "DATA" extra with RESULT_OK; back returns RESULT_CANCELED, which the
 * callers read as "not certified".
 */
class ActivityCert : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cert)

        ActivityCompat.requireViewById<TextView>(this, R.id.toolbar_title).text = "본인인증"
        ActivityCompat.requireViewById<ImageView>(this, R.id.back_icon).setOnClickListener { finish() }

        // The layout's only other child is the empty FrameLayout under the toolbar: the form goes in it.
        val root = ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content).getChildAt(0) as LinearLayout
        val container = root.getChildAt(root.childCount - 1) as FrameLayout

        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val nameField = field("이름", InputType.TYPE_CLASS_TEXT)
        val phoneField = field("휴대폰 번호 (01012345678)", InputType.TYPE_CLASS_PHONE)
        val birthdayField = field("생년월일 (19920510)", InputType.TYPE_CLASS_NUMBER)
        val genderField = field("성별 (M 또는 F)", InputType.TYPE_CLASS_TEXT)
        listOf(nameField, phoneField, birthdayField, genderField).forEach { form.addView(it) }

        val confirm = Button(this).apply {
            text = "확인"
            setOnClickListener {
                val info = SelfCertInfo().apply {
                    setName(nameField.text.toString().trim())
                    setPhone(phoneField.text.toString().trim())
                    setBirthday(birthdayField.text.toString().trim())
                    setGender(genderField.text.toString().trim().uppercase())
                }
                setResult(Activity.RESULT_OK, Intent().putExtra("DATA", info))
                finish()
            }
        }
        form.addView(confirm)
        container.addView(form)
    }

    private fun field(hint: String, type: Int) = EditText(this).apply {
        this.hint = hint
        inputType = type
        isSingleLine = true
    }
}
