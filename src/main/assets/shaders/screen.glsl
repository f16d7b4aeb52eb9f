precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D baseTexture;
uniform sampler2D blurTexture;

void main()
{
 vec4 base = texture2D(baseTexture, v_texCoords);
 vec4 blend = texture2D(blurTexture, v_texCoords);
 gl_FragColor = vec4(1.0 - (1.0 - base.rgb) * (1.0 - blend.rgb), base.a);
}
