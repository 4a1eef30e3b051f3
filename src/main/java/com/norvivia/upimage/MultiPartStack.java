package com.norvivia.upimage;

import com.android.volley.toolbox.HurlStack;

/**
 * The HTTP stack of the upload queues. A MultiPartStringRequest writes its own multipart body
 * (getBody), which this stack sends like any other body.
 */
public class MultiPartStack extends HurlStack {
}
