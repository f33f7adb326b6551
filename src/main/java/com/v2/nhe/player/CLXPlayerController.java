package com.v2.nhe.player;

/**
 * What a CLXPlayerView hands out to play video: the controller calls
 * ({@link CLXPlayerControllerInterface}) and the player calls ({@link CLXPlayerInterface}), which
 * CLXPlayerProxyHandler passes on to the current CLXPlayer.
 */
public interface CLXPlayerController extends CLXPlayerControllerInterface, CLXPlayerInterface {
}
