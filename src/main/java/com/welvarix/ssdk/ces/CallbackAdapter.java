package com.welvarix.ssdk.ces;

/**
 * The constructor argument is not kept; only ResultState's static flag changes.
 */
class CallbackAdapter implements ResultState.ResultCallback {
  CallbackAdapter(ResultState state) {}

  @Override
  public void onResult(String paramString) 
    {   
        // Any result marks the state as received; the value itself is ignored.
        ResultState.setResultReceived(true);
  }
}
