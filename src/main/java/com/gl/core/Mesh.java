/*
 * Builds and draws flat rectangular planes for OpenGL ES 2.0, and keeps a model matrix for placing
 * them. A plane is either two triangles of six vertices or a four-vertex layout. Factory methods
 * fill arrays of positions, per-vertex RGBA colors and UVs, then hand them to the VertexData
 * constructor. The change and flip methods later swap positions or UVs through setVertices and
 * setUVCoords. The render methods bind the inherited vertBuffer, colorBuffer and uvBuffer to a
 * shader's attribute handles, upload the camera's MVP matrix and filter uniforms, then draw.
 * Positions also stay in the vertices field, so the corner getters can transform a corner by the
 * model matrix on the CPU.
 */
package com.gl.core;

import android.opengl.GLES20;

import com.renroza.FilterShaderProgram;

public class Mesh extends VertexData {

    /**
     * Transform state changed by the forwarding methods below and read by the corner getters; the
     * render methods never read it and upload camera.mvpMatrix instead.
     */
    public Matrix4 modelMatrix;

    /**
     * CPU-side positions, three floats per vertex: 18 floats in the six-vertex layout or 12 in the
     * four-vertex layout. It stays null after the no-argument constructor, so the corner getters
     * need it set first.
     */
    public float [] vertices;

    public float myValue = 0.2f;



  //  basic shader data
    public float basicShaderValue = 1.34f;

    //filter shader
    public float contrastValue = 0.7f;
    /**
     * Sent as the "exposure" uniform by render(ShaderProgram, Camera), next to contrastValue as
     * "contrast".
     */
    public float exposureValue = 0.5f;
    /**
     * Sent as the "sharpen" uniform by render(ShaderProgram, Camera).
     */
    public float detailValue = 5.85f;

    /**
     * Sets no vertex arrays, so the corner getters have nothing to read until a vertex-changing
     * method runs.
     */
    public Mesh(){

        modelMatrix = new Matrix4();
    }

    /**
     * Passes all four arrays to VertexData and keeps the positions reference, so the corner
     * queries read the same array the factory filled; normals may be null, as every factory here
     * passes.
     */
    public Mesh(float[] vertices,
                float[] colors, float[] uvs,
                float[] normals){

        super(vertices,colors,uvs,normals);

        modelMatrix = new Matrix4();

        this.vertices = vertices;

    }


    //represents a full screen plane
    public static Mesh getFBOPlane(Vector2 camSize,float[] color){

        // Four corners counterclockwise from bottom-left at z 0, e.g. camSize (2,1) gives (-2,-1),
        // (2,-1), (2,1), (-2,1); fboRenderLine's four-vertex loop outlines exactly this layout.
        float[] vertices = new float[]{-camSize.x,-camSize.y,0f,
                camSize.x,-camSize.y,0f,
                camSize.x,camSize.y,0f,
                -camSize.x,camSize.y,0f};


        float[] colors = new float[]{1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1};

        // Writes the same RGBA into every vertex, four floats each, so color needs at least four
        // values; any extra values are ignored.
        for(int i =0;i<colors.length;i+=4){

            colors[i] = color[0];

            colors[i+1] = color[1];

            colors[i+2] = color[2];

            colors[i+3] = color[3];

        }



        // v runs opposite to y: bottom corners sample v 1, top corners v 0.
        float[] uvs =  new float[]{0f,1f,
                1f,1f,
                1f,0f,
                0f,1f,
                0f,0f,
                1f,0f,};


        return new Mesh(vertices,colors,uvs,null);
    }


    public void updateColorBuffer(float[] color){

        // Replaces the whole color buffer; render reads it as four floats per vertex with no
        // stride, so the array should cover every drawn vertex.
        colorBuffer = BufferUtils.getFloatBuffer(color);
    }


    //returning a Mesh object and setting geometry data which represents a plane
    public Mesh getPlane(Vector2 camSize, float[] color){

        // Two triangles sharing the bottom-left and top-right corners: (-x,-y),(x,-y),(x,y) then
        // (-x,-y),(-x,y),(x,y). render's six-vertex draw, the flip methods and setRightOnVerts2
        // all index into this order.
        float[] vertices = new float[]{-camSize.x,-camSize.y,0f,
                camSize.x,-camSize.y,0f,
                camSize.x,camSize.y,0f,
                -camSize.x,-camSize.y,0f, //second triangle
                -camSize.x,camSize.y,0f,
                camSize.x,camSize.y,0f};


        float[] colors = new float[]{1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1};

        for(int i =0;i<colors.length;i+=4){

            colors[i] = color[0];

            colors[i+1] = color[1];

            colors[i+2] = color[2];

            colors[i+3] = color[3];


        }



        // Same UVs that originalFlip restores.
        float[] uvs =  new float[]{0f,1f,
                1f,1f,
                1f,0f,
                0f,1f,
                0f,0f,
                1f,0f,};


        return new Mesh(vertices,colors,uvs,null);
    }


    //************

    public Mesh getFullScreenPlane(float[] color){

         // Fixed ±1 corners fill clip space when the MVP is identity; apart from that it matches
         // getPlane.
         float[] vertices = new float[]{-1,-1,0f,
                1,-1,0f,
                 1,1,0f,
                -1,-1,0f, //second triangle
                -1,1,0f,
                 1,1,0f};


         float[] colors = new float[]{1,1,1,1,
                 1,1,1,1,
                 1,1,1,1,
                 1,1,1,1,
                 1,1,1,1,
                 1,1,1,1};

         for(int i =0;i<colors.length;i+=4){

             colors[i] = color[0];

             colors[i+1] = color[1];

             colors[i+2] = color[2];

             colors[i+3] = color[3];


         }



         float[] uvs =  new float[]{0f,1f,
                 1f,1f,
                 1f,0f,
                 0f,1f,
                 0f,0f,
                 1f,0f,};


         return new Mesh(vertices,colors,uvs,null);
     }



 //*************************************************************


    //Texture Plane Code
    public Mesh getPlane(Vector2 camSize, float[] color, float size,int startIndex,int maxSize){

        // Float division, so 2 and 4 give 0.5. A maxSize of 0 gives infinity, or NaN when
        // startIndex is also 0, and NaN makes the comparison below false.
        float itemSize = (float)startIndex/(float)maxSize;

        //checks if overflow, shrinking a copy of the caller's size
        camSize = new Vector2(camSize.x, camSize.y);
        // Above 0.8 the size shrinks by 1.1. For a positive camSize.x, -camSize.x is negative, so
        // any non-negative itemSize takes the 1.5 branch. Example: camSize (1,0.5) with itemSize
        // 0.5 fails the first test, -1 < 0.5 passes, and the size becomes about (0.667,0.333).
        if(camSize.y > 0.8f){
            camSize.x/=1.1f;

            camSize.y/=1.1f;
        }else if(-camSize.x < itemSize){


            camSize.x/=1.5f;

            camSize.y/=1.5f;
        }

        // size pads every edge outward by the same amount; x 0.667 with size 0.1 spans -0.767 to
        // 0.767.
        float[] vertices = new float[]{(-camSize.x)-size,(-camSize.y)-size,0f,
                (camSize.x)+size,(-camSize.y)-size,0f,
                (camSize.x)+size,(camSize.y)+size,0f,
                (-camSize.x)-size,(-camSize.y)-size,0f, //second triangle
                (-camSize.x)-size,(camSize.y)+size,0f,
                (camSize.x)+size,(camSize.y)+size,0f};


        float[] colors = new float[]{1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1};

        for(int i =0;i<colors.length;i+=4){

            colors[i] = color[0];

            colors[i+1] = color[1];

            colors[i+2] = color[2];

            colors[i+3] = color[3];


        }



        // UVs are padded by size too, running from -size to 1+size, so the edges sample outside
        // 0..1 and the texture's wrap mode decides what appears there.
        float[] uvs =  new float[]{0f-size,1f+size,
                1f+size,1f+size,
                1f+size,0f-size,
                0f-size,1f+size,
                0f-size,0f-size,
                1f+size,0f-size,};


        return new Mesh(vertices,colors,uvs,null);

    }


    //get a mesh where the frame of an object is set right on its corners
    public Mesh getCornerFramePlane(Vector2 camSize, float[] color,float[] cornerPositions,int whichFrame){


        //changing vert coordinates of plane to create frame, on a copy of the caller's size
        camSize = new Vector2(camSize.x, camSize.y);
        // Each frame gets 1/4.5 of the width and height that getPlane would build from the same
        // camSize.
        camSize.x/=4.5f;

        camSize.y/=4.5f;



        float[] vertices = new float[]{(-camSize.x),(-camSize.y),0f,
                (camSize.x),(-camSize.y),0f,
                (camSize.x),(camSize.y),0f,
                (-camSize.x),(-camSize.y),0f, //second triangle
                (-camSize.x),(camSize.y),0f,
                (camSize.x),(camSize.y),0f};


        float sizeValX;

        float sizeValY;

        //we need to do a right shift and a up shift

        sizeValX = vertices[3] - vertices[0];

        // Indices 3 and 0 are the x of vertices 1 and 0, and 7 and 4 the y of vertices 2 and 1,
        // giving full width 2x and height 2y. For example, camSize (0.9,0.45) becomes (0.2,0.1),
        // so the sizes are 0.4 and 0.2.
        sizeValY = vertices[7] - vertices[4];

        // cornerPositions must use the six-vertex layout with at least 14 floats, since the helper
        // reads up to index 13.
        vertices = setRightOnVerts2(vertices,cornerPositions,sizeValX,sizeValY,whichFrame);


        float[] colors = new float[]{1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1,
                1,1,1,1};

        for(int i =0;i<colors.length;i+=4){

            colors[i] = color[0];

            colors[i+1] = color[1];

            colors[i+2] = color[2];

            colors[i+3] = color[3];


        }



        float[] uvs =  new float[]{0f,1f,
                1f,1f,
                1f,0f,
                0f,1f,
                0f,0f,
                1f,0f,};


        return new Mesh(vertices,colors,uvs,null);
    }




    //--------------
    //Render Function
    //------

    @Override
    public  void render(ShaderProgram shader, Camera camera){

        // Stride 0 means tightly packed data: three floats per position here, four per color and
        // two per UV below.
        GLES20.glVertexAttribPointer(shader.positionHandle,3,GLES20.GL_FLOAT,false,0,vertBuffer);
        GLES20.glEnableVertexAttribArray(shader.positionHandle);

        //color
        GLES20.glVertexAttribPointer(shader.colorHandle,4,GLES20.GL_FLOAT,false,0,colorBuffer);
        GLES20.glEnableVertexAttribArray(shader.colorHandle);

        GLES20.glVertexAttribPointer(shader.texCoordHandle,2,GLES20.GL_FLOAT,false,0,uvBuffer);
        GLES20.glEnableVertexAttribArray(shader.texCoordHandle);

        //mvp handler
        GLES20.glUniformMatrix4fv(shader.mvpHandle,1,false,camera.mvpMatrix.getMatrix(),0);

        // Locations are looked up by name on each draw and filled from this mesh's public fields,
        // so a changed field shows on the next frame.
        GLES20.glUniform1f(shader.getUniformaLoc("blur_value"), basicShaderValue);

        GLES20.glUniform1f(shader.getUniformaLoc("contrast"), contrastValue);
        GLES20.glUniform1f(shader.getUniformaLoc("exposure"), exposureValue);
        GLES20.glUniform1f(shader.getUniformaLoc("sharpen"), detailValue);


        // Draws six vertices as two triangles, matching the six-vertex layouts.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0,6);
    }


    @Override
    public  void render(FilterShaderProgram shader, Camera camera){


        GLES20.glVertexAttribPointer(shader.positionHandle,3,GLES20.GL_FLOAT,false,0,vertBuffer);
        GLES20.glEnableVertexAttribArray(shader.positionHandle);

        //color
        GLES20.glVertexAttribPointer(shader.colorHandle,4,GLES20.GL_FLOAT,false,0,colorBuffer);
        GLES20.glEnableVertexAttribArray(shader.colorHandle);

        GLES20.glVertexAttribPointer(shader.texCoordHandle,2,GLES20.GL_FLOAT,false,0,uvBuffer);
        GLES20.glEnableVertexAttribArray(shader.texCoordHandle);

        //mvp handler
        GLES20.glUniformMatrix4fv(shader.mvpHandle,1,false,camera.mvpMatrix.getMatrix(),0);

        // This overload leaves uniform upload to the shader object and does not send this mesh's
        // blur, contrast, exposure or sharpen fields.
        shader.getUniformValues();

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0,6);

    }


    //special render function for rendering object to fbo correctly
    @Override
    public  void fboRender(ShaderProgram shader, Camera camera){


        // Binds only position and color; unlike render, this method attaches no texture
        // coordinates.
        GLES20.glVertexAttribPointer(shader.positionHandle,3,GLES20.GL_FLOAT,false,0,vertBuffer);
        GLES20.glEnableVertexAttribArray(shader.positionHandle);

        //color
        GLES20.glVertexAttribPointer(shader.colorHandle,4,GLES20.GL_FLOAT,false,0,colorBuffer);
        GLES20.glEnableVertexAttribArray(shader.colorHandle);

        //mvp handler
        GLES20.glUniformMatrix4fv(shader.mvpHandle,1,false,camera.mvpMatrix.getMatrix(),0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0,6);
    }


    public void fboRenderLine(ShaderProgram shader, Camera camera){

        GLES20.glVertexAttribPointer(shader.positionHandle,3,GLES20.GL_FLOAT,false,0,vertBuffer);
        GLES20.glEnableVertexAttribArray(shader.positionHandle);

        //color
        GLES20.glVertexAttribPointer(shader.colorHandle,4,GLES20.GL_FLOAT,false,0,colorBuffer);
        GLES20.glEnableVertexAttribArray(shader.colorHandle);

        //mvp handler
        GLES20.glUniformMatrix4fv(shader.mvpHandle,1,false,camera.mvpMatrix.getMatrix(),0);

        // A closed loop through the first four vertices. With the four-vertex layout of
        // getFBOPlane or changeFboVerts, that loop traces the rectangle's outline.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP,0,4);

    }


    @Override
    public void dispose() {
        // This class adds no GL resources of its own, so VertexData's cleanup covers the mesh.
        super.dispose();
    }



     // **** METHODS FOR MATRIX TRANSFORMATIONS

    public void postMultiply(Matrix4 matrix){

        // These methods change only modelMatrix, never vertex data; the corner getters see the
        // result and the render methods do not.
        modelMatrix.postMultiply(matrix);
    }

    public void scale(float x, float y, float z){
        modelMatrix.scale(x,y,z);
    }

    public void rotate(float angle, float x, float y, float z){
        modelMatrix.rotate(angle,x,y,z);
    }

    public void translate(float x, float y, float z){
        modelMatrix.translate(x,y,z);
    }


    //vector3 based
    public void scale(Vector3 vec){
        modelMatrix.scale(vec.x,vec.y,vec.z);
    }

    public void rotate(float angle, Vector3 vec){
        modelMatrix.rotate(angle,vec.x,vec.y,vec.z);
    }

    public void translate(Vector3 vec){
        modelMatrix.translate(vec.x,vec.y,vec.z);
    }

    public void setModelMatrix(float [] copyRef){
        modelMatrix.setReferenceValues(copyRef);
    }

    public void setToScale(float x, float y, float z){
        modelMatrix.setToScale(x,y,z);
    }

    public void setToScale(Vector3 vec){
        modelMatrix.setToScale(vec.x,vec.y,vec.z);
    }

    public void setToTranslate(float x,float y, float z){
        modelMatrix.setToTranslate(x,y,z);
    }

    public void setToTranslate(Vector3 vec){
        modelMatrix.setToTranslate(vec.x,vec.y,vec.z);
    }



    //this changes the vertex coordinates of a plane
    public void changeUV(Vector2 camSize){

        // Uses getPlane's six-vertex positions and leaves UVs and colors untouched.
        float[] vertices = new float[]{-camSize.x,-camSize.y,0f,
                camSize.x,-camSize.y,0f,
                camSize.x,camSize.y,0f,
                -camSize.x,-camSize.y,0f, //second triangle
                -camSize.x,camSize.y,0f,
                camSize.x,camSize.y,0f};

        setVertices(vertices);

        this.vertices = vertices;

    }


    //changing mesh vert coords to full screen
    public void setVertsToScreen(){

        float[] vertices = new float[]{-1f,-1f,0f,
                1f,-1f,0f,
                1f,1f,0f,
                -1f,-1f,0f, //second triangle
                -1f,1f,0f,
                1f,1f,0f};

        setVertices(vertices);

        // Also stored here; without it the corner getters would keep reporting the old corners.
        this.vertices = vertices;

    }

    //THIS FUNCTION IS FOR CORNER ADJUSTMENT
    private float[] setRightOnVerts2(float[] curVerts,float[] newVerts,float sizeValX,float sizeValY,int curIndex){

        // Picks the frame's bottom-left origin (x,y) so one of its corners lands on the matching
        // corner of newVerts. Index 0 aligns bottom-left with vertex 0, 1 aligns bottom-right with
        // vertex 1, 2 aligns top-right with vertex 2, and any other index aligns top-left with
        // vertex 4.
        float x = 0f;

        float y = 0f;


        if(curIndex == 0)  {


            x = newVerts[0];

            y = newVerts[1];



        }else if(curIndex == 1){ //setting the bottom right corner to this


            x = newVerts[3] - sizeValX;

            y = newVerts[4];



        }else if(curIndex == 2){


            // Example: newVerts[6] 1, newVerts[7] 0.5 and sizes 0.4, 0.2 give x 0.6 and y 0.3, so
            // the frame spans 0.6..1.0 by 0.3..0.5 with its top-right at (1,0.5).
            x = newVerts[6] - sizeValX;

            y = newVerts[7] - sizeValY;


        }else{ //setting the left up corner to be the current one


            x = newVerts[12];

            y = newVerts[13] - sizeValY;

        }



        // Rewrites the rectangle in place in the six-vertex order, leaving the z slots as they
        // were; the array passed in is both changed and returned.
        curVerts[0] = x;
        curVerts[1] = y;

        curVerts[3] = x + sizeValX;

        curVerts[4] = y;



        curVerts[6] = x + sizeValX;

        curVerts[7] = y + sizeValY;



        ///********* SECOND TRIANGLE

        curVerts[9] = x;
        curVerts[10] = y;

        curVerts[12] = x;

        curVerts[13] = y + sizeValY;



        curVerts[15] = x + sizeValX;

        curVerts[16] = y + sizeValY;






        return curVerts;
    }


    //-------------------------------------------------



    public void changeVerts(Vector2 camSize){

        // Produces the same positions as changeUV.
        float[] vertices = new float[]{-camSize.x,-camSize.y,0f,
                camSize.x,-camSize.y,0f,
                camSize.x,camSize.y,0f,
                -camSize.x,-camSize.y,0f, //second triangle
                -camSize.x,camSize.y,0f,
                camSize.x,camSize.y,0f};

        setVertices(vertices);

        this.vertices = vertices;

    }

    public void changeFboVerts(Vector2 camSize){

        // Four-vertex layout as in getFBOPlane; getVerticesLeftUpCorner then reads the top-left
        // corner from index 9.
        float[] vertices = new float[]{-camSize.x,-camSize.y,0f,
                camSize.x,-camSize.y,0f,
                camSize.x,camSize.y,0f,
                -camSize.x,camSize.y,0f};

        setVertices(vertices);

        this.vertices = vertices;

    }


    public void bothFlip(){

        // Against the default UVs, mirrors both axes: bottom-left now samples (1,0) and top-right
        // (0,1). All four UV sets assume the six-vertex order.
        float[] vertices = new float[]{1f,0f,
                0f,0f,
                0f,1f,
                1f,0f, //second triangle
                1f,1f,
                0f,1f};

        setUVCoords(vertices);

    }

    public void flipHorizaontal(){

        // Mirrors u only: left corners take u 1, right corners u 0, and v stays as in the default.
        float[] vertices = new float[]{1,1,
                0f,1,
                0f,0f,
                1,1f, //second triangle
                1,0f,
                0f,0f};

        setUVCoords(vertices);
    }

    public void flipVertical(){

        // Mirrors v only, so v now rises with y: 0 on the bottom edge, 1 on the top.
        float[] vertices = new float[]{0f,0f,
                1f,0f,
                1f,1f,
                0f,0f, //second triangle
                0f,1f,
                1f,1f};

        setUVCoords(vertices);
    }


    public void originalFlip(){

        // Restores the UVs every plane factory starts with.
        float[] vertices = new float[]{0f,1f,
                1f,1f,
                1f,0f,
                0f,1f, //second triangle
                0f,0f,
                1f,0f};


        setUVCoords(vertices);
    }


    public float [] getVerticesLeftDownCorner(){



        // Read as a column-major 4x4 matrix, element (row r, column c) at index c*4+r, so the loop
        // computes matrix × (x,y,z,1) with translation at 12..14. With only an x translation of
        // 0.5, vertex (-1,-1,0) gives (-0.5,-1,0,1).
        float [] worldCoordsPos = this.modelMatrix.getReferenceValues();

        float [] pass = new float[4];

        float [] calculated = new float[4];

        // Vertex 0 is the bottom-left corner in both layouts.
        pass[0] = vertices[0]; //elv vals
        pass[1] = vertices[1];
        pass[2] = vertices[2];
        pass[3] = 1;


        for(int i =0; i<4;i++){

            //setting corner position val
            calculated[i] = pass[0]*worldCoordsPos[0+i] +


                    pass[1] * worldCoordsPos[4+i] +

                    pass[2] * worldCoordsPos[8+i]  +

                    pass[3] * worldCoordsPos[12+i];

        }

        // The fourth value is w, returned without dividing by it.
        return calculated;

    }



    public float [] getVerticesRightUpCorner(){



        float [] worldCoordsPos = this.modelMatrix.getReferenceValues();

        float [] pass = new float[4];

        float [] calculated = new float[4];

        // Indices 6 to 8 hold vertex 2, the top-right corner in both layouts.
        pass[0] = vertices[6]; //elv vals
        pass[1] = vertices[7];
        pass[2] = vertices[8];
        pass[3] = 1;


        for(int i =0; i<4;i++){

            //setting corner position val
            calculated[i] = pass[0]*worldCoordsPos[0+i] +


                    pass[1] * worldCoordsPos[4+i] +

                    pass[2] * worldCoordsPos[8+i]  +

                    pass[3] * worldCoordsPos[12+i];

        }

        return calculated;

    }




    public float [] getVerticesRightBottomCorner(){



        float [] worldCoordsPos = this.modelMatrix.getReferenceValues();

        float [] pass = new float[4];

        float [] calculated = new float[4];

        // Vertex 1 is the bottom-right corner in both layouts.
        pass[0] = vertices[3]; //elv vals
        pass[1] = vertices[4];
        pass[2] = vertices[5];
        pass[3] = 1;


        for(int i =0; i<4;i++){

            //setting corner position val
            calculated[i] = pass[0]*worldCoordsPos[0+i] +


                    pass[1] * worldCoordsPos[4+i] +

                    pass[2] * worldCoordsPos[8+i]  +

                    pass[3] * worldCoordsPos[12+i];

        }

        return calculated;

    }


    public float [] getVerticesLeftUpCorner(){



        float [] worldCoordsPos = this.modelMatrix.getReferenceValues();

        float [] pass = new float[4];

        float [] calculated = new float[4];

        // The top-left corner is vertex 3 in the 4-vertex layout and vertex 4 in the 6-vertex
        // layouts, where slot 3 repeats the bottom-left corner.
        int corner = vertices.length == 18 ? 12 : 9;
        pass[0] = vertices[corner]; //elv vals
        pass[1] = vertices[corner + 1];
        pass[2] = vertices[corner + 2];
        pass[3] = 1;


        for(int i =0; i<4;i++){

            //setting corner position val
            calculated[i] = pass[0]*worldCoordsPos[0+i] +


                    pass[1] * worldCoordsPos[4+i] +

                    pass[2] * worldCoordsPos[8+i]  +

                    pass[3] * worldCoordsPos[12+i];

        }

        return calculated;

    }



    public float [] getVertices(){

        // Returns the stored array itself, so a caller's edits change what the corner getters
        // read.
        return this.vertices;
    }

}
