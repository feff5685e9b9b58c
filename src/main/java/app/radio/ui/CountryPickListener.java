/*
 * Callback through which a country list reports that a country was picked.
 */
package app.radio.ui;

public interface CountryPickListener
{
	void onCountryPicked();
}
