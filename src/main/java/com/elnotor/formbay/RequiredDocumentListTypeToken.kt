/*
 * Gson type token that keeps the generic ArrayList<FormResponse.RequiredDocumentList> type for
 * deserializing JSON lists.
 */
package com.elnotor.formbay

import com.google.gson.reflect.TypeToken
import com.elnotor.formbay.models.FormResponse

import java.util.ArrayList

class RequiredDocumentListTypeToken : TypeToken<ArrayList<FormResponse.RequiredDocumentList>>()
