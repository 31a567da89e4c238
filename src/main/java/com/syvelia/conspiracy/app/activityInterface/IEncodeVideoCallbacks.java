package com.syvelia.conspiracy.app.activityInterface;

/**
 * Video encoding is started with one call and reports its result through another.
 */
public interface IEncodeVideoCallbacks
{
    /**
     * Post execute encode video.
     */
    void postExecuteVideoEncoding(boolean success, String urlVideo);

    /**
     * Lancement encodage video.
     */
    void encodeVideo(int startPhase, int endPhase, int timePerRound, int percentage);
}
