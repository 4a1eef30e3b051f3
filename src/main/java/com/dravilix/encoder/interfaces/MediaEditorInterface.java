package com.dravilix.encoder.interfaces;

import com.dravilix.encoder.widget.YfMediaEditor;

/**
 * What a media editor implements; its members are those of {@link YfMediaEditor}.
 */
public interface MediaEditorInterface extends YfMediaEditor {
}
