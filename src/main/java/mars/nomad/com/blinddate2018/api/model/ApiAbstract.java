package mars.nomad.com.blinddate2018.api.model;

/**
 * Common parent of the objects the API server sends back; ApiClient takes it as the response type.
 */
public abstract class ApiAbstract {
}
