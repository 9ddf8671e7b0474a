// Stand-in for the game engine's scene pause (ScenePause): counts the pauses it is asked for.
package com.jalnoren.stub.scene;

import com.jalnoren.plugin.api.ScenePauseApi;

public class ScenePause implements ScenePauseApi {
    public int pauses;

    @Override
    public void pause() {
        pauses++;
    }
}
