// Stand-in for the GDPR consent dialog library (JitPack only, not served here): what the library
// hands to onConsentNeedsToBeRequested. The stand-in's dialog needs nothing from it.
package com.michaelflisar.gdprdialog.helper;

public class GDPRPreperationData {
}
