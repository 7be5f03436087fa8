package push.service;

/**
 * Stand-in for the push SDK's client of its service (the SDK is not served): the service's
 * interface that RemoteCallTask calls.
 */
public class GtcServiceClient {
    public GtcServiceInterface remote;
}
