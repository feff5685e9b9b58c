/*
 * Adapts a lambda to RadioSiteRetrofitHandler.OnRadioListGetCallback, passing each received radio
 * list, null included, straight to it.
 */
package fm.radio.sanity.radiofm.onboarding

import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler
import fm.radio.sanity.radiofm.apis.models.RadioData

class RadioListCallback internal constructor(private val callback: (List<RadioData>?) -> Unit) : RadioSiteRetrofitHandler.OnRadioListGetCallback {
    override fun onRadioListGet(list: List<RadioData>?) = callback(list)
}
