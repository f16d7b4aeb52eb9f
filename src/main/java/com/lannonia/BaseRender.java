/*
 * Renders an editable photo on a GL surface, with text and sticker items layered over it, and
 * turns touches into picking, moving, scaling, rotating and deleting those items. onTouchDown
 * ray-picks the items and, when one is selected, tests the resize, delete and palette handle
 * meshes. onTouchDrag then rebuilds the item's matrix from the matrix saved at touch-down, and
 * onTouchUp moves the handles through setCornerMesh. selectedMeshId indexes textContainerList, and
 * each container's touchId is kept equal to its index. myCreate must run before any touch or add
 * call, because it creates the list and the StackTouchHandler that shares it.
 */
package com.lannonia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;

import com.dalrolor.StackTouchHandler;
import com.dalrolor.TapCounter;
import com.quarevex.EditorFragment;
import com.gl.core.Camera;
import com.gl.core.Intersector;
import com.gl.core.Matrix4;
import com.gl.core.Mesh;
import com.gl.core.ShaderProgram;
import com.gl.core.Texture;
import com.gl.core.Vector2;
import com.gl.core.Vector3;
import com.renroza.BasicShaderProgram;
import com.renroza.BlueVingetteShaderProgram;
import com.renroza.BlurShaderProgram;
import com.renroza.BrownShaderProgram;
import com.renroza.ColorMatrixShaderProgram;
import com.renroza.CyanFilterShaderProgram;
import com.renroza.CyanVingetteShaderProgram;
import com.renroza.DreamVisionShaderProgram;
import com.renroza.EmbossShaderProgram;
import com.renroza.ExposureShaderProgram;
import com.renroza.FilterShaderProgram;
import com.renroza.GammaShaderProgram;
import com.renroza.GrayVingetteShaderProgram;
import com.renroza.GreenVingetteShaderProgram;
import com.renroza.GreyFilterShaderProgram;
import com.renroza.HightLightShadowShaderProgram;
import com.renroza.HueShaderProgram;
import com.renroza.LomShaderProgram;
import com.renroza.MagantaShaderProgram;
import com.renroza.NegativeShaderProgram;
import com.renroza.OldishShaderProgram;
import com.renroza.OrangeFilterShaderProgram;
import com.renroza.OrangeVingetteShaderProgram;
import com.renroza.PinkFilterShaderProgram;
import com.renroza.PinkVingetteShaderProgram;
import com.renroza.PixellateShaderProgram;
import com.renroza.RedOldishVingetteShaderProgram;
import com.renroza.RedVingetteShaderProgram;
import com.renroza.SaturationShaderProgram;
import com.renroza.SimpleShaderProgram;
import com.renroza.SkyBlueVingetteShaderProgram;
import com.renroza.SwapBGRShaderProgram;
import com.renroza.SwapGBRShaderProgram;
import com.renroza.SwapGRBShaderProgram;
import com.renroza.SwapRBGShaderProgram;
import com.renroza.ToneShaderProgram;
import com.renroza.VingetteShaderProgram;
import com.renroza.Xmin1ShaderProgram;
import com.renroza.Xmin2ShaderProgram;
import com.renroza.XminDarkRedShaderProgram;
import com.renroza.YellowFilterShaderProgram;
import com.utils.Debug;
import com.utils.LayoutUtils;

import java.util.ArrayList;

public abstract class BaseRender extends MyRender {
    /**
     * Screen-pixel centre of the selected item, computed by setCornerMesh. It is the pivot for
     * scaling and rotating with the resize handle.
     */
    float center_x;
    float center_y;
    ShaderProgram fboShaderProgram;
    public ArrayList<TextContainer> textContainerList;
    public float scaleValue = 0.2f;
    /**
     * Index into textContainerList, not an id searched for. It becomes -1 after a delete, so every
     * use checks it against 0 and the list size first.
     */
    public int selectedMeshId; // for text_container
    public boolean isImageSaved = false;
    public boolean isImageShare = false;
    public int imageSaveFlag = 0;
    public boolean isRender = true;
    /**
     * Screen-pixel values written by updateScissorPoint from the image mesh's vertices.
     */
    public float left = 0;
    public float top = 0;
    public int imageWidth = 0;
    public int imagHeight = 0;
    /**
     * True only while the current gesture began on an item or a handle. onTouchUp clears it, so
     * drags between gestures move nothing.
     */
    public boolean isObjectTouch = false; // for text_container
    String TAG = "BaseRender";
    public FilterShaderProgram effectShader;
    public ShaderProgram simpleShader;
    /**
     * Stays true while an item is selected, so the next touch-down also tests the handle meshes.
     * removeBorder clears it.
     */
    boolean isTextRender = false;
    /**
     * Set when the gesture began on the resize handle. onTouchDrag then scales and rotates about
     * the item centre instead of following two fingers.
     */
    boolean isResizeMesh = false;
    boolean isDeleteMesh = false;
    boolean isColorMesh = false;
    /**
     * Screen points of where a handle gesture started and where it is now; z is always 0.
     */
    Vector3 startTouch = new Vector3();
    Vector3 endTouch = new Vector3();
    SharedPreferences preferences;

    public BaseRender(EditorFragment ctx, Handler mainHandler) {
        super(ctx, mainHandler);
    }

    public BaseRender(EditorFragment ctx, Handler mainHandler, TapCounter tapCounter) {
        super(ctx, mainHandler);
        this.tapCounter = tapCounter;

    }

    public BaseRender(EditorFragment ctx, Handler mainHandler, String model, String manufacture) {
        super(ctx, mainHandler, model, manufacture);

    }

    /**
     * Copies of camera.touchPointInSpace taken right after each unprojection, so the start point
     * survives the second unprojectTouch call. Elements 0 and 1 give the world-space drag offset.
     */
    public float[] normalizedstart = new float[4];
    public float[] normalizedEnd = new float[4];

    @Override
    public void myCreate() {
        simpleShader = new ShaderProgram(false, ctx.getActivity(), "shaders/main_shader");
        effectShader = new SimpleShaderProgram(getContext());
        fboShaderProgram = new ShaderProgram(getContext(), "shaders/fbovsh.glsl", "shaders/fbofsh.glsl",
                new String[]{"in_pos", "in_color"});
        textContainerList = new ArrayList<>();
        stackTouchHandler = new StackTouchHandler(textContainerList, ctx.getContext(), tapCounter);
        fixedTexture();
    }


    @Override
    public void myResize() {
    }


    @Override
    public void draw() {

        childDraw();

    }

    public void setOneClickListener(OnCustomViewListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void onTouchDown(Vector3 input) {
        if (listener != null)
            listener.onOneClick();


        // The screen start point lets onTouchDrag decide whether the finger moved too far for a
        // tap. The mode resets to DRAG with no pointer history until a handle or a second finger
        // switches it.
        start.x = input.x;
        start.y = input.y;
        mode = DRAG;
        lastEvent = null;
        if (textContainerList != null) {
            // The most recently added item is tested first, and the loop breaks on the first hit,
            // so where items overlap the later one wins. camera.updateMatrices loads that item's
            // model matrix before its pick ray is built.
            for (TextContainer textContainer : ReverseContainer.reversed(textContainerList)) {
                camera.updateMatrices(textContainer.texMesh.modelMatrix);
                if (Intersector.intersectRayTriangles(camera.getPickRay(new Vector3(input.x, input.y, input.z)), textContainer.texMesh.vertices, null)) {
                    isObjectTouch = true;
                    isResizeMesh = false;
                    isDeleteMesh = false;
                    isColorMesh = false;
                    isTextRender = true;
                    ctx.requestRender();
                    // Snapshot of the item's matrix at touch-down. Every drag event restarts from
                    // it, so motion is measured from here and does not build up event by event.
                    savedMatrix.setReferenceValues(textContainer.texMesh.modelMatrix.getReferenceValues());
                    selectedMeshId = textContainer.touchId;
                    Debug.showLogWithCustomTag(TAG, "in object touch->", selectedMeshId);
                    textContainer.setIsBorder(true);
                    if (textContainerList.size() > 0 && isObjectTouch) {
                        // Clears the border on every other item by index, skipping selectedMeshId.
                        // This depends on touchId matching list position.
                        for (int i = 0; i < selectedMeshId; i++) {
                            textContainerList.get(i).setIsBorder(false);
                            ctx.requestRender();
                        }
                        for (int i = selectedMeshId + 1; i < textContainerList.size(); i++) {
                            textContainerList.get(i).setIsBorder(false);
                            ctx.requestRender();
                        }
                    }

                    break;
                } else {
                    // Set on each miss, but a hit breaks out of the loop, so after the loop it is
                    // true exactly when some item was hit.
                    isObjectTouch = false;
                }

            }
            stackTouchHandler.isObjectTouched = isObjectTouch;

        }


        if (isTextRender) {

            if (!isResizeMesh) {
                // The resize handle starts a ZOOM gesture about the item centre. A two-element
                // lastEvent marks it so onTouchDrag applies rotation. center_y is measured upward
                // from the bottom, so it is flipped into touch space; with a height of 1000 and a
                // center_y of 300, the pivot's y becomes 700.
                camera.updateMatrices(resizeMesh.modelMatrix);
                if (Intersector.intersectRayTriangles(camera.getPickRay(new Vector3(input.x, input.y, input.z)), resizeMesh.vertices, null)) {
                    startTouch.set(input.x, input.y, 0);
                    isObjectTouch = true;
                    isResizeMesh = true;
                    mode = ZOOM;
                    lastEvent = new float[2];
                    lastEvent[0] = 2;
                    // The matrix is taken from selectedMeshId. That may be the selection kept from
                    // an earlier gesture when this touch missed every item.
                    savedMatrix.setReferenceValues(textContainerList.get(selectedMeshId).texMesh.modelMatrix.getReferenceValues());
                    oldDist = spacing(new Vector3(center_x, LayoutUtils.getWindowHeight() - center_y, 0), startTouch);
                    oldAngle = rotation(new Vector3(center_x, LayoutUtils.getWindowHeight() - center_y, 0), startTouch);
                }
            }

            if (!isDeleteMesh) {

                camera.updateMatrices(deletMesh.modelMatrix);
                // The delete handle removes the selected item and then renumbers touchId to match
                // the new indices. With three items, deleting index 1 moves the old index 2 to
                // index 1 with touchId 1. isObjectTouch ends false, so removeBorder runs at the
                // end of this method.
                if (Intersector.intersectRayTriangles(camera.getPickRay(new Vector3(input.x, input.y, input.z)), deletMesh.vertices, null)) {
                    ctx.isTouchRun = false;
                    startTouch.set(input.x, input.y, 0);
                    textContainerList.remove(selectedMeshId);
                    selectedMeshId = -1;
                    isTextRender = false;
                    isObjectTouch = false;
                    if (textContainerList.size() > 0) {
                        for (int i = 0; i < textContainerList.size(); i++) {

                            textContainerList.get(i).touchId = i;
                        }
                    }
                    Debug.showLogWithCustomTag(TAG, "textContainerList size->", textContainerList.size());
                    if (textContainerList.size() == 0) {
                        ctx.hideStickerNTextFont();
                    }
                    ctx.requestRender();

                }
            }

            if (!isColorMesh) {
                camera.updateMatrices(colorPalateMesh.modelMatrix);
                // A hit on the palette handle hides only the font gallery. A miss hides both the
                // sticker and the text-font panels.
                if (Intersector.intersectRayTriangles(camera.getPickRay(new Vector3(input.x, input.y, input.z)), colorPalateMesh.vertices, null)) {
                    startTouch.set(input.x, input.y, 0);
                    Debug.showLogWithCustomTag(TAG, "color mesh touch");
                    ctx.hideTextFontGal();

                } else {
                    ctx.hideStickerNTextFont();
                }
            }
        }

        // Shows the sticker or the text panel depending on the type code stored in the selected
        // container, compared with the sticker constant 1.
        if (isObjectTouch && textContainerList.size() > 0) {
            if (selectedMeshId >= textContainerList.size())
                return;
            if (selectedMeshId < 0)
                return;
            if (textContainerList.get(selectedMeshId).getIsTextSticker() == sticker) {
                ctx.showOnStickerClick();
            } else {
                ctx.showOnTextClick();
            }
        }

        // A touch that hit no item and no resize handle drops the selection. removeBorder also
        // clears isTextRender, which disables the handle tests until the next hit.
        if (!isObjectTouch) {
            removeBorder();
        }
    }

    @Override
    public void onTouchUp(Vector3 input) {
        super.onTouchUp(input);

        if (textContainerList == null)
            return;

        if (isObjectTouch) {
            isTextRender = true;
            // Guards against a stale index, for example -1 after a delete earlier in the same
            // gesture.
            if (selectedMeshId > textContainerList.size() - 1 || selectedMeshId < 0) {
                return;
            }
            setCornerMesh();
            ctx.requestRender();
        }

        // Reset here so that drags before the next touch-down change nothing and a new resize must
        // hit the handle again.
        isObjectTouch = false;
        isResizeMesh = false;
        if (textContainerList.size() > 0 && selectedMeshId <= textContainerList.size() - 1 && selectedMeshId >= 0) {
            stackTouchHandler.touch(selectedMeshId, input);
        }
    }

    @Override
    public void onTouchDrag(Vector3 input, Vector3 start, MotionEvent event) {
        // Both points are unprojected before the list checks, so normalizedstart and normalizedEnd
        // are refreshed even when there are no items.
        camera.unprojectTouch(start);
        System.arraycopy(camera.touchPointInSpace, 0, normalizedstart, 0, 4);
        camera.unprojectTouch(input);
        System.arraycopy(camera.touchPointInSpace, 0, normalizedEnd, 0, 4);
        if (textContainerList == null)
            return;
        if (textContainerList.size() == 0)
            return;

        float offX = 0;
        float offY = 0;
        // Pixel offset of the finger from the touch-down point. More than 10 pixels on either axis
        // resets the tap count, so the gesture no longer counts as a tap.
        int deltaX = (int) event.getX() - (int) this.start.x;
        int deltaY = (int) event.getY() - (int) this.start.y;

        if (deltaX > 10 || deltaX < -10 || deltaY > 10 || deltaY < -10)             //  moved too far to count as a tap
            stackTouchHandler.tapCounter.lastTapCount = 0;
        if (!isResizeMesh) {

            if (isObjectTouch) {
                if (selectedMeshId >= textContainerList.size() || selectedMeshId < 0)
                    return;


                Mesh texMesh = textContainerList.get(selectedMeshId).texMesh;
                Debug.showLogWithCustomTag(TAG, "in drag");
                setCornerMesh();
                if (mode == DRAG) {
                    texMesh.modelMatrix.setReferenceValues(savedMatrix.getReferenceValues());
                    texMesh.setModelMatrix(savedMatrix.getReferenceValues());
                    // World-space offset since touch-down. If the start x was 0.1 and the current
                    // x is 0.4, the item moves 0.3 to the right of its saved position.
                    offX = normalizedEnd[0] - normalizedstart[0];
                    offY = normalizedEnd[1] - normalizedstart[1];
                    Matrix4 temp = new Matrix4();
                    temp.setIdentity();
                    temp.translate(offX, offY, 0);

                    texMesh.postMultiply(temp);
                } else if (mode == ZOOM) {
                    // Two-finger pinch: the scale is the current finger spacing over the spacing
                    // at pointer-down. If oldDist is 200 and newDist is 300, the saved matrix is
                    // scaled by 1.5. Spacings of 10 pixels or less are skipped.
                    float newDist = spacing(event);
                    if (newDist > 10f) {

                        texMesh.modelMatrix.setReferenceValues(savedMatrix.getReferenceValues());
                        float scale = newDist / oldDist;
                        texMesh.scale(scale, scale, 1);
                    }
                    // Rotation is applied only while exactly two pointers are down. The sign is
                    // negated so the item turns with the fingers in screen space.
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newAngle = rotation(event);
                        texMesh.rotate((-(newAngle - oldAngle)), 0, 0, 1);

                    }
                }

            }
        } else {
            if (isResizeMesh) {
                if (isObjectTouch) {
                    if (selectedMeshId >= textContainerList.size() || selectedMeshId < 0)
                        return;

                    Mesh texMesh = textContainerList.get(selectedMeshId).texMesh;
                    setCornerMesh();
                    endTouch.set(input.x, input.y, 0);

                    if (mode == DRAG) {
                        texMesh.modelMatrix.setReferenceValues(savedMatrix.getReferenceValues());
                        texMesh.setModelMatrix(savedMatrix.getReferenceValues());
                        offX = normalizedEnd[0] - normalizedstart[0];
                        offY = normalizedEnd[1] - normalizedstart[1];
                        Matrix4 temp = new Matrix4();
                        temp.setIdentity();
                        temp.translate(offX, offY, 0);

                        texMesh.modelMatrix.postMultiply(temp);

                    } else if (mode == ZOOM) {
                        // Resize-handle gesture: the scale is the distance from the item centre to
                        // the finger over the distance at touch-down. Dragging the handle from 100
                        // to 150 pixels away from the centre scales the item by 1.5.
                        float newDist = spacing(new Vector3(center_x, LayoutUtils.getWindowHeight() - center_y, 0), endTouch);
                        if (newDist > 10f) {

                            texMesh.modelMatrix.setReferenceValues(savedMatrix.getReferenceValues());

                            float scale = newDist / oldDist;

                            texMesh.scale(scale, scale, 1);
                        }

                        // lastEvent was set when the resize handle was hit, so the item also turns
                        // by the change in the finger's angle around the centre.
                        if (lastEvent != null) {
                            newAngle = rotation(new Vector3(center_x, LayoutUtils.getWindowHeight() - center_y, 0), endTouch);
                            texMesh.rotate((-(newAngle - oldAngle)), 0, 0, 1);
                        }

                    }
                }
            }

        }
    }

    @Override
    public void onTouchPointerDown(MotionEvent event) {
        if (textContainerList == null)
            return;
        if (textContainerList.size() == 0)
            return;

        if (selectedMeshId >= textContainerList.size() || selectedMeshId < 0)
            return;

        oldDist = spacing(event);
        Mesh texMesh = textContainerList.get(selectedMeshId).texMesh;
        // With the fingers 10 pixels apart or less, the mode stays DRAG, but oldAngle is still
        // recorded.
        if (oldDist > 10f) {

            savedMatrix.setReferenceValues(texMesh.modelMatrix.getReferenceValues());
            mode = ZOOM;
        }
        lastEvent = new float[4];
        lastEvent[0] = event.getX(0);
        lastEvent[1] = event.getX(1);
        lastEvent[2] = event.getY(0);
        lastEvent[3] = event.getY(1);
        oldAngle = rotation(event);
    }

    /**
     * Type codes stored in each TextContainer and compared through getIsTextSticker: 0 for text, 1
     * for sticker.
     */
    int text = 0;
    int sticker = 1;

    public void addtexture(Bitmap bmp, String text, int width, String fontName) {

        textContainerList.add(new TextContainer(ctx, bmp, textContainerList.size(), width, fontName, false, this.text));
        textContainerList.get(textContainerList.size() - 1).setTextString(text);
    }

    OnCustomViewListener listener;

    public void addSticker(int resourceId) {
        // Stickers take the same index-as-touchId rule as text items.
        textContainerList.add(new TextContainer(ctx, resourceId, textContainerList.size(), sticker));
    }

    public void setCornerMesh() {
        // Requires a valid selectedMeshId. It copies the text mesh's matrix into fboMesh before
        // reading the corners, so the handles follow the item's current placement.
        textContainerList.get(selectedMeshId).fboMesh.modelMatrix.setReferenceValues(textContainerList.get(selectedMeshId).texMesh.modelMatrix.getReferenceValues());
        float[] leftUp = textContainerList.get(selectedMeshId).fboMesh.getVerticesLeftUpCorner();

        float[] rightUp = textContainerList.get(selectedMeshId).fboMesh.getVerticesRightUpCorner();

        float[] rightBottom = textContainerList.get(selectedMeshId).fboMesh.getVerticesRightBottomCorner();

        // Midpoint of the diagonal from the upper-left to the lower-right corner, in world units.
        float[] PTemp = {leftUp[0] + ((rightBottom[0] - leftUp[0]) / 2),
                leftUp[1] + ((rightBottom[1] - leftUp[1]) / 2)};

        // x maps from [-aspect, aspect] to [0, width] pixels. At 1080 by 1920 the aspect is
        // 0.5625, so a world x of 0 becomes 540. y maps from [-1, 1] to [0, height].
        center_x = (float) PointConvert.ConvertFromRange1ToRange2Output(-((float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight()),
                ((float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight()), 0, LayoutUtils.getWindowWidth(), PTemp[0]);
        center_y = (float) PointConvert.ConvertFromRange1ToRange2Output(-1f, 1, 0, LayoutUtils.getWindowHeight(), PTemp[1]);

        // Resize goes to the lower-right corner, delete to the upper-left and the palette to the
        // upper-right. onTouchDown hit-tests these meshes at those positions.
        resizeMesh.modelMatrix.setToTranslate(rightBottom[0], rightBottom[1], 0);
        deletMesh.modelMatrix.setToTranslate(leftUp[0], leftUp[1], 0);
        colorPalateMesh.modelMatrix.setToTranslate(rightUp[0], rightUp[1], 0);
    }

    public void removeBorder() {
        for (TextContainer textContainer : textContainerList) {
            textContainer.setIsBorder(false);
        }
        isTextRender = false;
        ctx.requestRender();
    }

    public void initTexture(int cameraType) {

        if (bmp != null) {
            bmp = scaleBitmapWidth(bmp, width);
        }

        if (bmp != null && imageTexture == null) {
            bmp = scaleBitmapWidth(bmp, width);
            imageTexture = new Texture(bmp, false);
            Vector2 size;
            // With a cameraType of 1 the bitmap's size is used as it is; any other value doubles
            // both dimensions before the ratio is taken. Both branches add 0.01 to each axis.
            if (cameraType == 1) {
                size = getBitmapRatio(width, height, bmp.getWidth(), bmp.getHeight());
            } else {
                size = getBitmapRatio(width, height, bmp.getWidth() * 2, bmp.getHeight() * 2);
            }
            size.x += 0.01f;
            size.y += 0.01f;
            imageMesh = new Mesh();
            imageMesh = imageMesh.getPlane(size, new float[]{
                    1, 1, 1, 1
            });

            imageMesh.modelMatrix.setIdentity();
            updateScissorPoint();
        } else if (imageTexture != null && bmp != null) {
            imageTexture.updateTexture(bmp, false);
            Vector2 size;
            if (cameraType == 1) {
                size = getBitmapRatio(width, height, bmp.getWidth(), bmp.getHeight());
            } else {
                size = getBitmapRatio(width, height, bmp.getWidth() * 2, bmp.getHeight() * 2);
            }
            size.x += 0.01f;
            size.y += 0.01f;
            imageMesh.changeUV(size);
            updateScissorPoint();
        }
    }

    private Vector2 getBitmapRatio(int texturewidth, int textureheight, int imagewidth, int imageheight) {
        // The x term reduces to imagewidth / textureheight, and y is imageheight / textureheight,
        // so both are relative to the surface height. For a 1080 by 1920 surface and a 1080 by 810
        // image, the result is 0.5625 by about 0.4219.
        return new Vector2((((float) imagewidth) / ((float) texturewidth)) * (((float) texturewidth) / ((float) textureheight)), (((float) imageheight) / ((float) textureheight)));
    }

    public Bitmap scaleBitmapWidth(Bitmap bmp, int desireWidth) {
        // Keeps the aspect ratio, truncating the height to an int. A 2000 by 1500 bitmap scaled to
        // 1080 wide has a ratio of 0.75 and becomes 1080 by 810.
        float ratio = (float) bmp.getHeight() / (float) bmp.getWidth();
        return Bitmap.createScaledBitmap(bmp, desireWidth, (int) (desireWidth * ratio), false);
    }

    private void updateScissorPoint() {
        // Uses the same pixel mapping as setCornerMesh on particular components of the image
        // mesh's vertex array. imageWidth and imagHeight are therefore converted positions, not
        // differences between two vertices.
        left = (float) PointConvert.ConvertFromRange1ToRange2Output(-1.0f * ((float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight()),
                ((float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight()), 0, LayoutUtils.getWindowWidth(), imageMesh.getVertices()[0]);
        top = (float) PointConvert.ConvertFromRange1ToRange2Output(-1.0f, 1.0f, 0, LayoutUtils.getWindowHeight(), imageMesh.getVertices()[7]);
        imageWidth = (int) PointConvert.ConvertFromRange1ToRange2Output(-1.0f * ((float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight()),
                ((float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight()), 0, LayoutUtils.getWindowWidth(), imageMesh.getVertices()[3]);
        imagHeight = (int) PointConvert.ConvertFromRange1ToRange2Output(-1.0f, 1.0f, 0, LayoutUtils.getWindowHeight(), imageMesh.getVertices()[1]);
    }

    public void renderMainTexture() {
        // Draws nothing until initTexture has created imageTexture. Otherwise it draws the photo
        // with whichever filter shader changeShaderEffect last installed.
        if (imageTexture != null) {

            effectShader.enableBlending();
            effectShader.begin();
            imageTexture.bind(effectShader.u_textureHandle);
            camera.updateMatrices(imageMesh.modelMatrix);
            imageMesh.render(effectShader, camera);
            effectShader.disableBlending();
            effectShader.end();
        }
    }

    public void renderTexture(ShaderProgram shaderProgram, Texture texture, Camera camera, Mesh mesh) {
        // Blending is turned on for this one draw and off again before the program ends.
        shaderProgram.enableBlending();
        shaderProgram.begin();
        texture.bind(shaderProgram.u_textureHandle);
        camera.updateMatrices(mesh.modelMatrix);
        mesh.render(shaderProgram, camera);
        shaderProgram.disableBlending();
        shaderProgram.end();
    }

    public void changeShaderEffect(Activity activity, int pos) {
        // The current program is disposed first, and then one is created for pos. pos must be 0 to
        // 41 for a new program to be assigned. Cases 3 to 5 share one class and differ only in the
        // mode argument 1, 2 or 3.
        effectShader.dispose();
        switch (pos) {
            case 0:
                effectShader = new SimpleShaderProgram(activity);
                break;
            case 1:
                effectShader = new BasicShaderProgram(activity);
                break;
            case 2:
                effectShader = new BlurShaderProgram(activity);
                break;
            case 3:
                effectShader = new ColorMatrixShaderProgram(activity, 1);
                break;
            case 4:
                effectShader = new ColorMatrixShaderProgram(activity, 2);
                break;
            case 5:
                effectShader = new ColorMatrixShaderProgram(activity, 3);
                break;
            case 6:
                effectShader = new ExposureShaderProgram(activity);
                break;
            case 7:
                effectShader = new GammaShaderProgram(activity);
                break;
            case 8:
                effectShader = new HightLightShadowShaderProgram(activity);
                break;
            case 9:
                effectShader = new LomShaderProgram(activity);
                break;
            case 10:
                effectShader = new OldishShaderProgram(activity);
                break;
            case 11:
                effectShader = new YellowFilterShaderProgram(activity);
                break;
            case 12:
                effectShader = new CyanFilterShaderProgram(activity);
                break;
            case 13:
                effectShader = new MagantaShaderProgram(activity);
                break;
            case 14:
                effectShader = new VingetteShaderProgram(activity);
                break;
            case 15:
                effectShader = new Xmin1ShaderProgram(activity);
                break;
            case 16:
                effectShader = new Xmin2ShaderProgram(activity);
                break;
            case 17:
                effectShader = new SwapGBRShaderProgram(activity);
                break;
            case 18:
                effectShader = new SwapGRBShaderProgram(activity);
                break;
            case 19:
                effectShader = new SwapRBGShaderProgram(activity);
                break;
            case 20:
                effectShader = new SwapBGRShaderProgram(activity);
                break;
            case 21:
                effectShader = new SkyBlueVingetteShaderProgram(activity);
                break;
            case 22:
                effectShader = new PinkVingetteShaderProgram(activity);
                break;
            case 23:
                effectShader = new OrangeVingetteShaderProgram(activity);
                break;
            case 24:
                effectShader = new BlueVingetteShaderProgram(activity);
                break;
            case 25:
                effectShader = new BrownShaderProgram(activity);
                break;
            case 26:
                effectShader = new RedVingetteShaderProgram(activity);
                break;
            case 27:
                effectShader = new CyanVingetteShaderProgram(activity);
                break;
            case 28:
                effectShader = new GrayVingetteShaderProgram(activity);
                break;
            case 29:
                effectShader = new RedOldishVingetteShaderProgram(activity);
                break;
            case 30:
                effectShader = new GreenVingetteShaderProgram(activity);
                break;
            case 31:
                effectShader = new DreamVisionShaderProgram(activity);
                break;
            case 32:
                effectShader = new PixellateShaderProgram(activity);
                break;
            case 33:
                effectShader = new EmbossShaderProgram(activity);
                break;
            case 34:
                effectShader = new NegativeShaderProgram(activity);
                break;
            case 35:
                effectShader = new XminDarkRedShaderProgram(activity);
                break;
            case 36:
                effectShader = new OrangeFilterShaderProgram(activity);
                break;
            case 37:
                effectShader = new GreyFilterShaderProgram(activity);
                break;
            case 38:
                effectShader = new PinkFilterShaderProgram(activity);
                break;
            case 39:
                effectShader = new HueShaderProgram(activity);
                break;
            case 40:
                effectShader = new SaturationShaderProgram(activity);
                break;
            case 41:
                effectShader = new ToneShaderProgram(activity);
                break;
        }
    }


    /**
     * Called by draw for every frame.
     */
    public abstract void childDraw();


    public void setImag(Bitmap bitmap) {
        // Stores the bitmap only; initTexture is what scales it and uploads it to a texture.
        this.bmp = bitmap;
    }

    public Bitmap getImg() {
        return bmp;
    }

}
