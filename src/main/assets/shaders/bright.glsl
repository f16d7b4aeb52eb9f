precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float bright;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(clamp(c.rgb + vec3(bright - 0.5), 0.0, 1.0), c.a);
}
