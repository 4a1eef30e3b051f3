package com.lantavan.ttlive_client.entitys;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A feed goes through Java serialization, as a Serializable extra does, with its pictures. */
public class Dynamic_Result_FeedsTest {

    @Test
    public void aFeedWithPicturesSurvivesSerialization() throws Exception {
        Dynamic_Result_Feeds feed = new Dynamic_Result_Feeds();
        feed.setFeed_id("12");
        feed.setResource(new JSONArray("[\"a.jpg\",\"b.jpg\"]"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(feed);
        out.close();

        Dynamic_Result_Feeds copy = (Dynamic_Result_Feeds) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("12", copy.getFeed_id());
        assertEquals("b.jpg", copy.getResource().getString(1));
    }
}
