precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float vignetteEnd_new;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 float d = distance(v_texCoords, vec2(0.5));
 float v = 1.0 - smoothstep(vignetteEnd_new - 0.45, vignetteEnd_new, d);
 vec3 tinted = mix(c.rgb, c.rgb * vec3(1.2, 0.9, 0.6), 0.5);
 gl_FragColor = vec4(tinted * v, c.a);
}
