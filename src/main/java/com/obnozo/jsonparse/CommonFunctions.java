package com.obnozo.jsonparse;

/**
 * Only declared as a field type (GcmIntentService.sSetconnection); nothing constructs or calls it.
 */
public class CommonFunctions {
}
