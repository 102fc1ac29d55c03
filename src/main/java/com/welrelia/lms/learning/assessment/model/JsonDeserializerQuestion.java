/*
 * Lets Gson turn a question JSON object into the concrete question DTO named by its type field, so
 * a list typed as the base question class can hold essay, objective and other subtypes.
 * deserialize reads that field, picks a class in the switch and hands the whole object to a
 * separate Gson instance.
 */
package com.welrelia.lms.learning.assessment.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppEssayQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppMultipleQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppObjectiveQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppOrdinationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO;

public class JsonDeserializerQuestion implements JsonDeserializer<AssessmentAppQuestionDTO> {

    @Override
    public AssessmentAppQuestionDTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A plain Gson with no adapters registered, so decoding the base class in the default
        // branch does not call back into this deserializer and recurse.
        Gson gson = new Gson();
        // The cast throws ClassCastException if the element is not a JSON object, for example a
        // JSON null or an array.
        JsonObject questionJsonObject = (JsonObject) json;
        // A missing type field makes get return null and throws NullPointerException; the match
        // below is exact and case-sensitive.
        String questionType = questionJsonObject.get("type").getAsString();
        AssessmentAppQuestionDTO object;

        switch (questionType) {
            case "EssayQuestion":
                object = gson.fromJson(questionJsonObject, AssessmentAppEssayQuestionDTO.class);
                break;
            case "ObjectiveQuestion":
                object = gson.fromJson(questionJsonObject, AssessmentAppObjectiveQuestionDTO.class);
                break;
            case "MultipleQuestion":
                object = gson.fromJson(questionJsonObject, AssessmentAppMultipleQuestionDTO.class);
                break;
            case "OrdinationQuestion":
                object = gson.fromJson(questionJsonObject, AssessmentAppOrdinationQuestionDTO.class);
                break;
            case "CorrelationQuestion":
                object = gson.fromJson(questionJsonObject, AssessmentAppCorrelationQuestionDTO.class);
                break;
            case "ScaleQuestion":
                object = gson.fromJson(questionJsonObject, AssessmentAppScaleQuestionDTO.class);
                break;
            case "LacunaQuestion":
                object = gson.fromJson(questionJsonObject, AssessmentAppLacunaQuestionDTO.class);
                break;
            // Unknown types, such as a misspelled name, fall back to the base DTO, and any
            // subtype-only fields in the JSON are dropped.
            default:
                object = gson.fromJson(questionJsonObject, AssessmentAppQuestionDTO.class);
                break;
        }

        return object;
    }
}
