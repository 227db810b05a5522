/*
 * Turns backend replies into result and error objects for callers. Map replies are HashMaps whose
 * requested key holds the value. When that key is absent, their "code" and "msg" entries describe
 * the error. Parse exceptions become an ErrorResult through a fixed order of checks: network
 * failures first, then an invalid session, then a message of "141", then a JSON error body, and
 * last the raw exception code.
 */
package com.telrerix.internals.backend;

import com.telrerix.R;
import com.parse.ParseException;

import java.util.HashMap;

import unnamed.AppComponents;
import unnamed.AppLog;
import unnamed.ErrorResult;
import unnamed.JsonConverter;
import unnamed.ResourceHelper;
import unnamed.ResultHolder;
import unnamed.Strings;
import unnamed.TypeHolder;

public final class ResponseHandler {
    /**
     * A reply that is not a HashMap returns the new holder untouched. When the key maps to null or
     * is absent, the holder is passed to fillError, which sets its code and message.
     */
    public static ResultHolder resultFromMap(final String description, final String key, final Object response) {
        ResultHolder result = new ResultHolder((byte) 3);

        if (response instanceof HashMap) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) response;
            result.value = map.get(key);
            if (result.value == null) {
                fillError(description, map, result);
            }
        }
        return result;
    }

    public static ErrorResult errorFromMap(final Object response, final String methodName) {
        ErrorResult errorResult = new ErrorResult((byte) 3);

        if (response instanceof HashMap) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) response;
            fillError(methodName, map, errorResult);
        }
        return errorResult;
    }

    public static void fillError(final String methodName, HashMap<String, String> response, ErrorResult errorResult) {
        // parseInt throws NumberFormatException when "code" is absent or not numeric, and the
        // exception reaches the caller; "101" becomes 101.
        errorResult.code = Integer.parseInt(response.get("code"));
        errorResult.message = response.get("msg");
    }

    public static ErrorResult fromParseException(final String methodName, final ParseException exception) {
        Integer unknownCode = 999;
        // A connection failure is reported with the TIMEOUT code, so callers only need to test one
        // value for network problems.
        if (exception.getCode() == ParseException.TIMEOUT || exception.getCode() == ParseException.CONNECTION_FAILED) {
            return new ErrorResult(ParseException.TIMEOUT);
        } else if (exception.getCode() == ParseException.INVALID_SESSION_TOKEN) {
            return new ErrorResult(ParseException.INVALID_SESSION_TOKEN);
        } else if ("141".equals(exception.getMessage())) {
            AppLog.log("ResponseHandler", Strings.concat(methodName, " - 141 error"), null, null, null);
            return new ErrorResult(unknownCode, ResourceHelper.instance(AppComponents.component.context).getString(R.string.unknown_error), (byte) 3);
        } else {
            JsonConverter jsonConverter = new JsonConverter();
            ErrorResult errorResult = new ErrorResult((byte) 3);
            try {
                // The message is read as a JSON body with code and msg; a message of
                // {"code":101,"msg":"Object not found"} yields code 101 and that text.
                JsonError jsonError = jsonConverter.fromJson(exception.getMessage(), new TypeHolder<>(JsonError.class));
                errorResult.code = jsonError.code;
                errorResult.message = jsonError.msg;
            } catch (Exception e) {
                // When the message is not valid JSON, the exception's own code and message are
                // used instead.
                errorResult.code = exception.getCode();
                errorResult.message = exception.getMessage();
                // A raw code of 0 is replaced, so a non-JSON message with code 0 is reported as
                // 999.
                if (((Integer) errorResult.code).intValue() == 0) {
                    errorResult.code = unknownCode;
                }
            }
            return errorResult;
        }
    }

    /**
     * Target type for the JSON error body; its field names must match the JSON keys "code" and
     * "msg".
     */
    public static class JsonError {
        public Integer code;
        public String msg;
    }
}
