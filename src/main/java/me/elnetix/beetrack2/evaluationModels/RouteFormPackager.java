/*
 * Builds RouteForm trees from JSON found in one of three places: the stored form definition, a
 * saved instance in Realm, or the static EvaluationObject slot. It also serializes filled-in forms
 * into a code, cast, name and children envelope and writes JSON text to app-private files. A
 * separate helper deletes local picture files. Every load path returns null instead of throwing
 * when the record or its text is missing or the text is not a JSON object.
 */
package me.elnetix.beetrack2.evaluationModels;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

import me.elnetix.beetrack2.data.dao.RouteFormsDefDao;
import me.elnetix.beetrack2.data.entity.RouteFormDefEntity;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel;
import me.elnetix.beetrack2.models.RealmModels.RealmApi;

import timber.log.Timber;

public class RouteFormPackager {
    private static final String TAG = RouteFormPackager.class.getSimpleName();
    public static final String BASE_PRE_ROUTE_SIGNATURE_URL = "https://files.example/mobile_evaluations/pre_route/signature/";
    public static final String BASE_POST_ROUTE_SIGNATURE_URL = "https://files.example/mobile_evaluations/post_route/signature/";

    public static final String BASE_PRE_ROUTE_IMAGE_URL = "https://files.example/mobile_evaluations/pre_route/images/";
    public static final String BASE_POST_ROUTE_IMAGE_URL = "https://files.example/mobile_evaluations/post_route/images/";

    public static final String BASE_PRE_ROUTE_JSON_URL = "https://bucket.files.example/mobile_evaluations/pre_route/route_json/";
    public static final String BASE_POST_ROUTE_JSON_URL = "https://bucket.files.example/mobile_evaluations/post_route/route_json/";


    /**
     * Returns null if there is no definition entity for the id, if its definition text is null, or
     * if that text does not parse as a JSON object.
     */
    public static RouteForm getRouteFormFromRealm(long id) {
        RouteFormDefEntity routeFormDefEntity = RouteFormsDefDao.getRouteFormDefEntityWithId(id);

        if(routeFormDefEntity == null) return null;

        JsonParser jsonParser = new JsonParser();
        JsonObject routeForm;

        try {
            String eval = routeFormDefEntity.getRouteFormDefinition();

            if(eval == null) return null;

            routeForm = jsonParser.parse(eval).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }

        Builder builder = new Builder();
        return builder.buildRouteFormFromJsonObject(routeForm);
    }

    /**
     * Same steps as the overload above, but the entity lookup goes through the Realm instance the
     * caller supplies.
     */
    public static RouteForm getRouteFormFromRealm(long id, Realm realm) {
        RouteFormDefEntity routeFormDefEntity = RouteFormsDefDao.getRouteFormDefEntityWithId(id, realm);

        if(routeFormDefEntity == null) return null;

        String eval = routeFormDefEntity.getRouteFormDefinition();

        if(eval == null) return null;

        JsonParser jsonParser = new JsonParser();
        JsonObject routeForm = null;

        try {
            routeForm = jsonParser.parse(eval).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }

        Builder builder = new Builder();
        return builder.buildRouteFormFromJsonObject(routeForm);
    }

    /**
     * A null filename returns null before any database access.
     */
    public static RouteForm getSavedRouteFormFromRealm(String filenameInstance) {
        return filenameInstance != null ? readRouteFormInstanceFromRealm(filenameInstance): null;
    }

    /**
     * Reads the instance held in the static EvaluationObject slot, not the database. Returns null
     * when the slot is empty or its text is not a JSON object.
     */
    public static RouteForm getSavedRouteFormFromEvaluationObject(String filenameInstance) {
        EvaluationInstanceModel evalObj = EvaluationObject.getEvaluationInstanceModel();

        if(evalObj == null) return null;

        JsonParser jsonParser = new JsonParser();
        JsonObject evaluationJsonObject = null;

        try {
            evaluationJsonObject = jsonParser.parse(evalObj.getEvaluationInstance()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }

        Builder builder = new Builder();
        return builder.buildRouteFormFromJsonObject(evaluationJsonObject);
    }

    /**
     * Parses text the caller already has; null or non-object input gives null.
     */
    public static RouteForm readRouteFormJsonString(String jsonString) {
        if (jsonString != null) {
            JsonObject json;
            try {
                json = new JsonParser().parse(jsonString).getAsJsonObject();
            } catch (Exception e) {
                return null;
            }
            Builder builder = new Builder();
            return builder.buildRouteFormFromJsonObject(json);
        } else {
            return null;
        }
    }

    /**
     * Looks up a saved instance by filename through RealmApi and builds the route form. Missing
     * text or text that is not a JSON object gives null.
     */
    private static RouteForm readRouteFormInstanceFromRealm(String evalFilenameInstance) {
        String eval = new RealmApi().getEvaluationInstanceFromRealm(evalFilenameInstance);

        if (eval != null) {
            JsonParser jsonParser = new JsonParser();
            JsonObject evaluationJsonObject = null;

            try {
                evaluationJsonObject = jsonParser.parse(eval).getAsJsonObject();
            } catch (Exception e) {
                return null;
            }

            Builder builder = new Builder();
            return builder.buildRouteFormFromJsonObject(evaluationJsonObject);
        } else {
            return null;
        }
    }

    public static String randomFilename() {
        return UUID.randomUUID().toString() + ".json";
    }

    /**
     * Saves only when both the filename and the JSON text are non-null; the text is stored as
     * given under the route id and filename.
     */
    public static void saveRouteFormToRealm(long routeId, String routeFormJSON, String filenameInstance) {
        if (filenameInstance == null) return;

        RealmApi viewModel = new RealmApi();

        if (routeFormJSON != null) {
            Timber.tag("ROUTE_FORMS_SAVE").d("saveRouteFormToRealm: json to be saved" + routeFormJSON.toString());
            viewModel.saveRouteFormInstance(routeId, filenameInstance, routeFormJSON.toString());
        }

    }

    /**
     * Only updates the in-memory EvaluationObject slot; call saveRouteFormToRealm to persist the
     * form.
     */
    public static void saveRouteFormEvaluationObject(long routeId,RfPresentation root, String filenameInstance, RouteForm source) {
        EvaluationObject.saveEvaluationInstanceModel(routeId, root,filenameInstance,source);
    }

    /**
     * Same envelope as EvaluationObject builds, returned as text. When the serializer returns
     * null, the result is an empty JSON object "{}" rather than null. Null is returned only if
     * building the envelope throws.
     */
    public static String saveEvaluationInstanceModel(BaseModel root, RouteForm source) {

        Serializer serializer = new Serializer();
        JsonObject jsonChildren = serializer.serializeRouteForms((RfPresentation) root);

        try {

            JsonObject jsonRoot = new JsonObject();
            JsonArray jsonArray= new JsonArray();

            if (jsonChildren != null) {
                jsonRoot.addProperty("code", root.getCode());
                jsonRoot.addProperty("cast", source.getCast());
                jsonRoot.addProperty("name", source.getName());

                jsonArray.add(jsonChildren);
                jsonRoot.add("children", jsonArray);
            }

            return jsonRoot.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the text with the platform default charset into the app files directory, replacing
     * any earlier content. The returned File points at that path even when the write fails.
     */
    public static File createRouteFormFile(Context context, String routeFormFilename, String routeFormJsonString) {
        File file = new File(context.getFilesDir(), routeFormFilename);
        FileOutputStream outputStream;

        try {
            outputStream = context.openFileOutput(routeFormFilename, Context.MODE_PRIVATE);
            outputStream.write(routeFormJsonString.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Only descriptors without a url are deleted, each resolved to its file through
     * FileUtils.getAppFile. An exception for one descriptor is logged and the loop moves on to the
     * next; an empty list does nothing.
     */
    public static void deletePictures(List<ImageDescriptor> evidences) {
        if (!evidences.isEmpty()) {
            for (ImageDescriptor evidence : evidences) {
                try {
                    if (evidence.url == null) {
                        String localFile = evidence.localFile;
                        File file = FileUtils.getAppFile(localFile);
                        Timber.tag(TAG).d("deleting picture" + file.getName());
                        file.delete();
                    }
                } catch (Exception e) {
                    Timber.tag(TAG).d("error deleting pictures");
                }
            }
        }
    }
}
