package app.device;

import app.config.CommonCenterHandler;

/**
 * Builds the key under which CommonCenterHandler re-posts an answer: "CommonCenterHandler_" and
 * the request's class name with every request/Request turned into response/Response.
 */
public class CommonNameResolver {

    public static volatile CommonNameResolver instance;

    public static CommonNameResolver getInstance() {
        if (instance == null) {
            synchronized (CommonNameResolver.class) {
                if (instance == null) {
                    instance = new CommonNameResolver();
                }
            }
        }
        return instance;
    }

    public String toResponseName(String request) {
        String response = request.replaceAll("request", "response").replaceAll("Request", "Response");
        return CommonCenterHandler.class.getSimpleName() + "_" + response;
    }
}
