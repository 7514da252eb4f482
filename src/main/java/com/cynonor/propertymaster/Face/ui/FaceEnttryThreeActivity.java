package com.cynonor.propertymaster.Face.ui;

/**
 * 人脸录入（正视、左视、右视三面）: the three-pose screen of MyCameraFaceThreeActivity. Without the
 * extra "id" it registers a new resident through AddHousetwoActivity; with "id" it replaces the
 * faces of those customers and broadcasts the result ("type" 1: to OwnerMessageActivity).
 */
public class FaceEnttryThreeActivity extends MyCameraFaceThreeActivity {
}
