package sdk.fluig.com.core.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonParser {

    /**
     * Pattern of date format
     */
    private static final String DATE_PATTERN = "[yyyyMMdd][yyyy-MM-dd][yyyy-DDD]['T'[HHmmss][HHmm][HH:mm:ss][HH:mm][.SSSSSSSSS][.SSSSSS][.SSS][.SS][.S]][z]";

    /**
     * Check if json is a array formatting in "content" key
     *
     * @param json       object json
     * @return true if is array formatting, otherwise false
     */
    public static boolean isArrayContent(String json) throws Exception {
        return isArray(json, "content");
    }

    /**
     * Check if json is a array formatting
     *
     * @param json       object json
     * @param contentKey key for json array
     * @return true if is array formatting, otherwise false
     */
    public static boolean isArray(String json, String contentKey) throws Exception {
        if (json == null) {
            return false;

        } else if (!hasTopLevelKey(json, contentKey)) {
            // With no key present, the whole text is tested.
            return new com.google.gson.JsonParser().parse(json).isJsonArray();

        } else {
            // The key is a field of the top-level object, so the value under it is tested.
            return new com.google.gson.JsonParser().parse(new JSONObject(json).get(contentKey).toString()).isJsonArray();
        }
    }

    /**
     * Parse string json to object, formatting in "content" key
     *
     * @param json  string json
     * @param tClass class type
     * @param <T>    generic obj
     * @return T
     * @throws Exception
     */
    public static <T> T parseObjectFormattingContent(String json, Class<T> tClass, HashMap<Class, JsonDeserializer> deserializers) throws Exception {
        return parseObjectFormattingContent(json, "content", tClass, deserializers);
    }

    /**
     * Parse array string json to list any
     *
     * @param json  string json
     * @param tClass class type
     * @param <T>    generic obj
     * @return List<Object>
     * @throws Exception
     */
    public static <T> ArrayList<T> parseArrayObjectFormattingContent(String json, Class<T> tClass, HashMap<Class, JsonDeserializer> deserializers) throws Exception {
        return parseArrayObjectFormattingContent(json, "content", tClass, deserializers);
    }

    /**
     * Parse string json to object
     *
     * @param json          string json
     * @param contentKey key for json object
     * @param tClass        class type
     * @param <T>           generic obj
     * @return T
     * @throws Exception
     */
    public static <T> T parseObjectFormattingContent(String json, String contentKey, Class<T> tClass, HashMap<Class, JsonDeserializer> deserializers) throws Exception {
        // A null input returns null instead of throwing.
        if (json == null) {
            return null;
        } else if (!hasTopLevelKey(json, contentKey)) {
            return parseObject(json, tClass, deserializers);

        } else {
            // The value under the key is re-serialized and then parsed. For example,
            // {"content":{"id":1}} is parsed as {"id":1}.
            return parseObject(new JSONObject(json).get(contentKey).toString(), tClass, deserializers);
        }
    }

    /**
     * Parse array string json to list any
     *
     * @param json          string json
     * @param contentKey key for json array
     * @param tClass        class type
     * @param <T>           generic obj
     * @return List<Object>
     * @throws Exception
     */
    public static <T> ArrayList<T> parseArrayObjectFormattingContent(String json, String contentKey, Class<T> tClass, HashMap<Class, JsonDeserializer> deserializers) throws Exception {
        if (json == null) {
            return null;

        } else if (!hasTopLevelKey(json, contentKey)) {
            return parseArrayObject(json, tClass, deserializers);

        } else {
            // For example, {"content":[{"id":1},{"id":2}]} yields a list of two objects.
            return parseArrayObject(new JSONObject(json).get(contentKey).toString(), tClass, deserializers);
        }
    }

    /**
     * Parse string json to object
     *
     * @param json  string json
     * @param tClass class type
     * @param <T>    generic obj
     * @return T
     * @throws Exception
     */
    public static <T> T parseObject(String json, Class<T> tClass, HashMap<Class, JsonDeserializer> deserializers) throws Exception {
        // A new Gson is built on each call, so the deserializers apply only to this parse.
        return createBuilder(deserializers).fromJson(new com.google.gson.JsonParser().parse(json), tClass);
    }

    /**
     * Parse array string json to list any
     *
     * @param json  string json
     * @param tClass class type
     * @param <T>    generic obj
     * @return List<Object>
     * @throws Exception
     */
    public static <T> ArrayList<T> parseArrayObject(String json, Class<T> tClass, HashMap<Class, JsonDeserializer> deserializers) throws Exception {
        ArrayList<T> arrayObj = new ArrayList<>();

        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        // Throws IllegalStateException if the text is not a JSON array.
        JsonArray element = parser.parse(json).getAsJsonArray();

        Gson gson = createBuilder(deserializers);

        // Each element is converted with tClass on its own, because ArrayList<T> carries no
        // element type at runtime. Order is kept, and an empty array gives an empty list.
        for (int i=0; i<element.size(); i++){
            JsonElement elementFor = element.get(i);
            arrayObj.add(gson.fromJson(elementFor, tClass));
        }

        return arrayObj;
    }

    /**
     * Check if json is an object holding contentKey as a top-level field. Text without the key
     * anywhere is not parsed for this.
     */
    private static boolean hasTopLevelKey(String json, String contentKey) {
        if (contentKey == null || !json.contains(contentKey)) {
            return false;
        }
        JsonElement root = new com.google.gson.JsonParser().parse(json);
        return root.isJsonObject() && root.getAsJsonObject().has(contentKey);
    }

    /**
     * Create builder Gson api
     *
     * @return Gson
     */
    private static Gson createBuilder(HashMap<Class, JsonDeserializer> deserializers) {
        GsonBuilder builder = new GsonBuilder();
        // Every Gson built here uses DATE_PATTERN for Date fields.
        builder.setDateFormat(DATE_PATTERN);

        // A null or empty map leaves only the date format configured. Each adapter is registered
        // for its exact class, not for subclasses.
        if (deserializers != null && deserializers.size() > 0) {
            for (Map.Entry<Class, JsonDeserializer> deserializer : deserializers.entrySet()) {
                builder.registerTypeAdapter(deserializer.getKey(), deserializer.getValue());
            }
        }

        return builder.create();
    }
}
